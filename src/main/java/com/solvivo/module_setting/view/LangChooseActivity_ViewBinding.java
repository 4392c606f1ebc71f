/*
 * Ties LangChooseActivity's view fields to views found by id under a source view, and later clears
 * them. The constructor keeps the target and fills each field through
 * Utils.findRequiredViewAsType, which throws, quoting the field description, when a view is
 * missing or of another type. unbind then drops the target reference and nulls the same nine
 * fields.
 */
package com.solvivo.module_setting.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvivo.module_setting.R;

public class LangChooseActivity_ViewBinding implements Unbinder {
  private LangChooseActivity target;

  @UiThread
  public LangChooseActivity_ViewBinding(LangChooseActivity target, View source) {
    this.target = target;

    // All lookups run in the constructor, so the layout with these ids must already be inflated
    // into source before the binding is created.
    target.mBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mBack'", ImageView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
    target.mLangGroup = Utils.findRequiredViewAsType(source, R.id.rg_lang, "field 'mLangGroup'", RadioGroup.class);
    target.mLangHI = Utils.findRequiredViewAsType(source, R.id.rb_hi, "field 'mLangHI'", RadioButton.class);
    target.mLangMR = Utils.findRequiredViewAsType(source, R.id.rb_mr, "field 'mLangMR'", RadioButton.class);
    target.mLangTA = Utils.findRequiredViewAsType(source, R.id.rb_ta, "field 'mLangTA'", RadioButton.class);
    target.mLangTE = Utils.findRequiredViewAsType(source, R.id.rb_te, "field 'mLangTE'", RadioButton.class);
    target.mLangEN = Utils.findRequiredViewAsType(source, R.id.rb_en, "field 'mLangEN'", RadioButton.class);
    target.mDone = Utils.findRequiredViewAsType(source, R.id.tv_done, "field 'mDone'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LangChooseActivity target = this.target;
    // A binding can be cleared only once: the first call sets target to null, so a second call
    // fails here rather than nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBack = null;
    target.mTitle = null;
    target.mLangGroup = null;
    target.mLangHI = null;
    target.mLangMR = null;
    target.mLangTA = null;
    target.mLangTE = null;
    target.mLangEN = null;
    target.mDone = null;
  }
}
