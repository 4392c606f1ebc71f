/*
 * The constructor assigns six view fields from the content view, and unbind nulls the same six.
 * The binder keeps the activity until unbind and allows that call only once.
 */
package com.solvivo.module_user.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvivo.module_user.R;

/**
 * Fills the activity's view fields from the content view and clears them again on unbind.
 */
public class EditUserProfileActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity between binding and unbind; null afterwards.
   */
  private EditUserProfileActivity target;

  @UiThread
  public EditUserProfileActivity_ViewBinding(EditUserProfileActivity target, View source) {
    this.target = target;

    // Any id that is missing, or any view of another class, makes the lookup fail with the field
    // name in its message.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    // The avatar uses iv_avatar here, a different id from the author avatar of the post screen.
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
    target.edtNickname = Utils.findRequiredViewAsType(source, R.id.edt_nickname, "field 'edtNickname'", EditText.class);
    target.edtDescription = Utils.findRequiredViewAsType(source, R.id.edt_description, "field 'edtDescription'", EditText.class);
    target.tvSave = Utils.findRequiredViewAsType(source, R.id.tv_save, "field 'tvSave'", TextView.class);
    // The root is bound as a RelativeLayout, so the layout's root must be of that class.
    target.rlRoot = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'rlRoot'", RelativeLayout.class);
  }

  /**
   * Overrides must call this method.
   */
  @Override
  @CallSuper
  public void unbind() {
    EditUserProfileActivity target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All six fields are cleared, so no view outlives the binding in the activity.
    target.ivBack = null;
    target.ivAvatar = null;
    target.edtNickname = null;
    target.edtDescription = null;
    target.tvSave = null;
    target.rlRoot = null;
  }
}
