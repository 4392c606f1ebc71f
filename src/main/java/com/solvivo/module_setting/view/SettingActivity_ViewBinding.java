/*
 * Connects SettingActivity's view fields to the views in its layout and later clears them. The
 * constructor looks up each id in the source view and stores the result in the matching field.
 * unbind nulls the same fields and drops the target. SettingActivity calls it in onDestroy through
 * the Unbinder that ButterKnife.bind returns.
 */
package com.solvivo.module_setting.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvivo.module_setting.R;

public class SettingActivity_ViewBinding implements Unbinder {
    /**
     * Held only until unbind; a null target marks the bindings as already cleared.
     */
    private SettingActivity target;

    @UiThread
    public SettingActivity_ViewBinding(SettingActivity target, View source) {
        this.target = target;

        // Each lookup throws with the quoted field description if the id is missing or the view
        // has another type, so a layout change shows up here at bind time instead of later.
        target.mBack = Utils.findRequiredViewAsType(source, R.id.iv_back,
                "field 'mBack'", ImageView.class);
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title,
                "field 'mTitle'", TextView.class);
        target.settingPush = Utils.findRequiredViewAsType(source, R.id.setting_push,
                "field 'settingPush'", RelativeLayout.class);
        target.clearCache = Utils.findRequiredViewAsType(source, R.id.setting_clear_cache,
                "field 'clearCache'", RelativeLayout.class);
        target.checkVersion = Utils.findRequiredViewAsType(source, R.id.setting_check_version,
                "field 'checkVersion'", RelativeLayout.class);
        target.tvLang = Utils.findRequiredViewAsType(source, R.id.tv_lang,
                "field 'tvLang'", TextView.class);
        target.settingLang = Utils.findRequiredViewAsType(source, R.id.setting_lang,
                "field 'settingLang'", RelativeLayout.class);

        target.setting_18 = Utils.findRequiredViewAsType(source, R.id.setting_18,
                "field 'setting_18'", RelativeLayout.class);
        target.push = Utils.findRequiredViewAsType(source, R.id.toggle_push,
                "field 'push'", ToggleButton.class);
        target.swEighteen = Utils.findRequiredViewAsType(source, R.id.toggle_18,
                "field 'swEighteen'", ToggleButton.class);
        target.tvPushHint = Utils.findRequiredViewAsType(source, R.id.push_hint,
                "field 'tvPushHint'", TextView.class);
        target.tvCache = Utils.findRequiredViewAsType(source, R.id.tv_cache,
                "field 'tvCache'", TextView.class);
        target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version,
                "field 'tvVersion'", TextView.class);
        target.tvLogout = Utils.findRequiredViewAsType(source, R.id.tv_logout,
                "field 'tvLogout'", TextView.class);
        // Uses the untyped lookup because mUpdateDot is declared as a plain View, so no type check
        // or cast is needed.
        target.mUpdateDot = Utils.findRequiredView(source, R.id.view_update_dot,
                "field 'mUpdateDot'");
        target.tvPrivacy = Utils.findRequiredViewAsType(source, R.id.tv_privacy,
                "field 'tvPrivacy'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SettingActivity target = this.target;
        // A second call throws instead of doing nothing, so each binding may be unbound at most
        // once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every bound field is what makes tvCache read as null in SettingActivity's posted
        // cache-size task once onDestroy has run.
        target.mBack = null;
        target.mTitle = null;
        target.settingPush = null;
        target.clearCache = null;
        target.checkVersion = null;
        target.tvLang = null;
        target.settingLang = null;
        target.setting_18 = null;
        target.push = null;
        target.swEighteen = null;
        target.tvPushHint = null;
        target.tvCache = null;
        target.tvVersion = null;
        target.tvLogout = null;
        target.mUpdateDot = null;
        target.tvPrivacy = null;
    }
}
