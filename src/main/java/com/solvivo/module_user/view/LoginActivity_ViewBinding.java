/*
 * The constructor takes seven views from the login layout, namely close button, three sign-in
 * options, privacy text, its checkbox and an icon, and stores each in its field. unbind nulls the
 * same seven and may be called only once.
 */
package com.solvivo.module_user.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvivo.module_user.R;

/**
 * Fills the activity's view fields from the content view and clears them again on unbind.
 */
public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; set to null by unbind and then checked to stop a repeat.
   */
  private LoginActivity target;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    this.target = target;

    // mBack is the view with id iv_close, so the close button is what the field holds.
    target.mBack = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'mBack'", ImageView.class);
    // The Facebook, Google and phone options are separate TextViews, each needing its own id in
    // the layout.
    target.mTvFacebookLogin = Utils.findRequiredViewAsType(source, R.id.txt_fb_login, "field 'mTvFacebookLogin'", TextView.class);
    target.mTvGoogleLogin = Utils.findRequiredViewAsType(source, R.id.txt_google_login, "field 'mTvGoogleLogin'", TextView.class);
    target.mTvPhoneNumLogin = Utils.findRequiredViewAsType(source, R.id.txt_phone_login, "field 'mTvPhoneNumLogin'", TextView.class);
    // The privacy text uses tv_privacy, and its checkbox cb_privacy must be a CheckBox.
    target.mPrivacy = Utils.findRequiredViewAsType(source, R.id.tv_privacy, "field 'mPrivacy'", TextView.class);
    target.mCheckboxPrivacy = Utils.findRequiredViewAsType(source, R.id.cb_privacy, "field 'mCheckboxPrivacy'", CheckBox.class);
    // A missing id or a view of another class makes binding fail with the field name.
    target.iv_icon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'iv_icon'", ImageView.class);
  }

  /**
   * Overrides must call this method.
   */
  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // Throws if the bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set above is nulled, so the activity keeps no views once unbound.
    target.mBack = null;
    target.mTvFacebookLogin = null;
    target.mTvGoogleLogin = null;
    target.mTvPhoneNumLogin = null;
    target.mPrivacy = null;
    target.mCheckboxPrivacy = null;
    target.iv_icon = null;
  }
}
