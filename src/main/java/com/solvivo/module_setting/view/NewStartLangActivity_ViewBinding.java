/*
 * Ties NewStartLangActivity's twenty-seven view fields to views found by id under a source view,
 * and later clears them. The constructor keeps the target and fills every field through
 * Utils.findRequiredViewAsType, which throws, quoting the field description, when a view is absent
 * or of the wrong type. The activity's unbinder calls unbind in onDestroy, which drops the target
 * and nulls each field it set.
 */
package com.solvivo.module_setting.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvivo.module_setting.R;

public class NewStartLangActivity_ViewBinding implements Unbinder {
  private NewStartLangActivity target;

  @UiThread
  public NewStartLangActivity_ViewBinding(NewStartLangActivity target, View source) {
    // The target is kept so that unbind can later clear the fields of that same activity.
    this.target = target;

    // Lookups run eagerly here, so the activity's layout must already be inflated into source; a
    // missing id fails at bind time rather than at first use.
    target.mLayoutRoot = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'mLayoutRoot'", RelativeLayout.class);
    target.mPrivacy = Utils.findRequiredViewAsType(source, R.id.tv_privacy, "field 'mPrivacy'", TextView.class);
    // These five cards are the views the activity gives its shared click listener, so a failure
    // here stops setupListeners from ever running.
    target.mCardHi = Utils.findRequiredViewAsType(source, R.id.card_hi, "field 'mCardHi'", CardView.class);
    target.mCardMa = Utils.findRequiredViewAsType(source, R.id.card_ma, "field 'mCardMa'", CardView.class);
    target.mCardTe = Utils.findRequiredViewAsType(source, R.id.card_te, "field 'mCardTe'", CardView.class);
    target.mCardTa = Utils.findRequiredViewAsType(source, R.id.card_ta, "field 'mCardTa'", CardView.class);
    target.mCardEn = Utils.findRequiredViewAsType(source, R.id.card_en, "field 'mCardEn'", CardView.class);
    // Each language has a large text, a small text and a layout here, plus an icon bound below;
    // the click handler recolors these four for the tapped card.
    target.mTvLangHi = Utils.findRequiredViewAsType(source, R.id.tv_lang_hi, "field 'mTvLangHi'", TextView.class);
    target.mTvLangHiSmall = Utils.findRequiredViewAsType(source, R.id.tv_lang_hi_small, "field 'mTvLangHiSmall'", TextView.class);
    target.mRlLangHi = Utils.findRequiredViewAsType(source, R.id.rl_lang_hi, "field 'mRlLangHi'", RelativeLayout.class);
    target.mTvLangMa = Utils.findRequiredViewAsType(source, R.id.tv_lang_ma, "field 'mTvLangMa'", TextView.class);
    target.mTvLangMaSmall = Utils.findRequiredViewAsType(source, R.id.tv_lang_ma_small, "field 'mTvLangMaSmall'", TextView.class);
    target.mRlLangMa = Utils.findRequiredViewAsType(source, R.id.rl_lang_ma, "field 'mRlLangMa'", RelativeLayout.class);
    target.mTvLangTe = Utils.findRequiredViewAsType(source, R.id.tv_lang_te, "field 'mTvLangTe'", TextView.class);
    target.mTvLangTeSmall = Utils.findRequiredViewAsType(source, R.id.tv_lang_te_small, "field 'mTvLangTeSmall'", TextView.class);
    target.mRlLangTe = Utils.findRequiredViewAsType(source, R.id.rl_lang_te, "field 'mRlLangTe'", RelativeLayout.class);
    target.mTvLangTa = Utils.findRequiredViewAsType(source, R.id.tv_lang_ta, "field 'mTvLangTa'", TextView.class);
    target.mTvLangTaSmall = Utils.findRequiredViewAsType(source, R.id.tv_lang_ta_small, "field 'mTvLangTaSmall'", TextView.class);
    target.mRlLangTa = Utils.findRequiredViewAsType(source, R.id.rl_lang_ta, "field 'mRlLangTa'", RelativeLayout.class);
    target.mTvLangEn = Utils.findRequiredViewAsType(source, R.id.tv_lang_en, "field 'mTvLangEn'", TextView.class);
    target.mTvLangEnSmall = Utils.findRequiredViewAsType(source, R.id.tv_lang_en_small, "field 'mTvLangEnSmall'", TextView.class);
    target.mRlLangEn = Utils.findRequiredViewAsType(source, R.id.rl_lang_en, "field 'mRlLangEn'", RelativeLayout.class);
    target.mIvLangHi = Utils.findRequiredViewAsType(source, R.id.iv_lang_hi, "field 'mIvLangHi'", ImageView.class);
    target.mIvLangMa = Utils.findRequiredViewAsType(source, R.id.iv_lang_ma, "field 'mIvLangMa'", ImageView.class);
    target.mIvLangTe = Utils.findRequiredViewAsType(source, R.id.iv_lang_te, "field 'mIvLangTe'", ImageView.class);
    target.mIvLangTa = Utils.findRequiredViewAsType(source, R.id.iv_lang_ta, "field 'mIvLangTa'", ImageView.class);
    target.mIvLangEn = Utils.findRequiredViewAsType(source, R.id.iv_lang_en, "field 'mIvLangEn'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewStartLangActivity target = this.target;
    // A binding can be cleared only once: after the first call target is null, so a repeated
    // unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once these are null, any activity code still touching a bound field, such as a click
    // arriving after onDestroy, gets null.
    target.mLayoutRoot = null;
    target.mPrivacy = null;
    target.mCardHi = null;
    target.mCardMa = null;
    target.mCardTe = null;
    target.mCardTa = null;
    target.mCardEn = null;
    target.mTvLangHi = null;
    target.mTvLangHiSmall = null;
    target.mRlLangHi = null;
    target.mTvLangMa = null;
    target.mTvLangMaSmall = null;
    target.mRlLangMa = null;
    target.mTvLangTe = null;
    target.mTvLangTeSmall = null;
    target.mRlLangTe = null;
    target.mTvLangTa = null;
    target.mTvLangTaSmall = null;
    target.mRlLangTa = null;
    target.mTvLangEn = null;
    target.mTvLangEnSmall = null;
    target.mRlLangEn = null;
    target.mIvLangHi = null;
    target.mIvLangMa = null;
    target.mIvLangTe = null;
    target.mIvLangTa = null;
    target.mIvLangEn = null;
  }
}
