/*
 * The constructor binds seven views of the award login screen, an icon, the close button, a login
 * text, three sign-in options and a privacy text, and unbind clears them. The binder holds the
 * activity until that single allowed unbind.
 */
package com.solvivo.module_user.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvivo.module_user.R;

/**
 * Fills the activity's view fields from the content view and clears them again on unbind.
 */
public class LoginAwardActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; null after unbind, which then rejects a second call.
   */
  private LoginAwardActivity target;

  @UiThread
  public LoginAwardActivity_ViewBinding(LoginAwardActivity target, View source) {
    this.target = target;

    target.iv_icon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'iv_icon'", ImageView.class);
    // mBack holds the iv_close view, the same id as on the plain login screen.
    target.mBack = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'mBack'", ImageView.class);
    // txt_login is the one view this screen binds that the plain login screen does not.
    target.tvLogin = Utils.findRequiredViewAsType(source, R.id.txt_login, "field 'tvLogin'", TextView.class);
    target.mTvFacebookLogin = Utils.findRequiredViewAsType(source, R.id.txt_fb_login, "field 'mTvFacebookLogin'", TextView.class);
    target.mTvGoogleLogin = Utils.findRequiredViewAsType(source, R.id.txt_google_login, "field 'mTvGoogleLogin'", TextView.class);
    target.mTvPhoneNumLogin = Utils.findRequiredViewAsType(source, R.id.txt_phone_login, "field 'mTvPhoneNumLogin'", TextView.class);
    // The privacy text uses the id privacy_policy, not tv_privacy, and no checkbox is bound here.
    target.mPrivacy = Utils.findRequiredViewAsType(source, R.id.privacy_policy, "field 'mPrivacy'", TextView.class);
  }

  /**
   * Overrides must call this method.
   */
  @Override
  @CallSuper
  public void unbind() {
    LoginAwardActivity target = this.target;
    // Throws if the bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All seven fields are nulled, so no view is kept after unbind.
    target.iv_icon = null;
    target.mBack = null;
    target.tvLogin = null;
    target.mTvFacebookLogin = null;
    target.mTvGoogleLogin = null;
    target.mTvPhoneNumLogin = null;
    target.mPrivacy = null;
  }
}
