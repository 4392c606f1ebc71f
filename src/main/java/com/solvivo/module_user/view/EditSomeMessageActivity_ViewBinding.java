/*
 * The activity creates one binder with its content view, and the constructor assigns all eight
 * fields at once, from the back button through the name and description editors to the profile
 * label. The binder holds the activity until unbind, which nulls the same eight fields and may run
 * only once.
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
public class EditSomeMessageActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity, or null after unbind; a null here makes unbind throw.
   */
  private EditSomeMessageActivity target;

  @UiThread
  public EditSomeMessageActivity_ViewBinding(EditSomeMessageActivity target, View source) {
    this.target = target;

    // Each lookup fails if the id is missing from the content view or the view has another class,
    // naming the field in the message.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.ivClearName = Utils.findRequiredViewAsType(source, R.id.iv_clear_name, "field 'ivClearName'", ImageView.class);
    // The name editor and the description editor are bound separately from their rows below.
    target.editUserName = Utils.findRequiredViewAsType(source, R.id.edit_user_name, "field 'editUserName'", EditText.class);
    target.editUserDes = Utils.findRequiredViewAsType(source, R.id.edit_user_des, "field 'editUserDes'", EditText.class);
    target.tvSave = Utils.findRequiredViewAsType(source, R.id.tv_save, "field 'tvSave'", TextView.class);
    // The two rows are bound as RelativeLayouts; the layout must use that class for them.
    target.rlEditName = Utils.findRequiredViewAsType(source, R.id.rl_edit_name, "field 'rlEditName'", RelativeLayout.class);
    target.rlEditDes = Utils.findRequiredViewAsType(source, R.id.rl_edit_des, "field 'rlEditDes'", RelativeLayout.class);
    target.tvEditProfile = Utils.findRequiredViewAsType(source, R.id.tv_edit_profile, "field 'tvEditProfile'", TextView.class);
  }

  /**
   * Overrides must call through to this method.
   */
  @Override
  @CallSuper
  public void unbind() {
    EditSomeMessageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The activity is released first, so a repeated call finds null and throws.
    this.target = null;

    // Each field set in the constructor is cleared, so the activity keeps no views after unbind.
    target.ivBack = null;
    target.ivClearName = null;
    target.editUserName = null;
    target.editUserDes = null;
    target.tvSave = null;
    target.rlEditName = null;
    target.rlEditDes = null;
    target.tvEditProfile = null;
  }
}
