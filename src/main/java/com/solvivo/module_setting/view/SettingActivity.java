/*
 * Runs the settings screen: push and 18+ toggles saved to shared preferences, cache size and
 * clearing, version and update check, language choice, privacy page and logout. onCreate binds the
 * views, gets the SettingViewModel and subscribes to its update results, then initViews fills the
 * rows and registers listeners. Clicks from one debounced listener are routed by view id in
 * onClick. A static Constants flag carries a language change across recreate() so that
 * onBackPressed can report RESULT_OK to the caller. The cache size is read on a background thread
 * that checks the destroyed flag before it touches any view.
 */
package com.solvivo.module_setting.view;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.solvivo.lib_apidata.Constants;
import com.solvivo.lib_apidata.entities.UpdateResult;
import com.solvivo.lib_apidata.entities.User;
import com.solvivo.lib_apidata.http.LifecycleObserver;
import com.solvivo.lib_apidata.utils.DeviceUtil;
import com.solvivo.lib_apidata.utils.LangUtils;
import com.solvivo.lib_apidata.utils.RedDotHelper;
import com.solvivo.lib_apidata.utils.SharedPrefUtil;
import com.solvivo.lib_common.event.ArticleEvent;
import com.solvivo.lib_common.base.BaseActivity;
import com.solvivo.lib_common.listener.DebouncedClickListener;
import com.solvivo.lib_common.update.UpdateHelper;
import com.solvivo.lib_common.user.UserAccountManager;
import com.solvivo.lib_common.utils.CacheUtils;
import com.solvivo.lib_common.utils.ScreenUtils;
import com.solvivo.lib_common.utils.ToastUtils;
import com.solvivo.lib_common.widget.CommonDialog;
import com.solvivo.module_setting.R;
import com.solvivo.module_setting.R2;
import com.solvivo.module_setting.viewmodel.SettingViewModel;
import com.umeng.analytics.MobclickAgent;

import java.util.Locale;

/**
 * Opened through ARouter by this path rather than by an explicit Intent class.
 */
@Route(path = "/setting/activity/setting")
public class SettingActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R2.id.setting_push)
    RelativeLayout settingPush;
    @BindView(R2.id.setting_clear_cache)
    RelativeLayout clearCache;
    @BindView(R2.id.setting_check_version)
    RelativeLayout checkVersion;
    @BindView(R2.id.tv_lang)
    TextView tvLang;
    @BindView(R2.id.setting_lang)
    RelativeLayout settingLang;
    @BindView(R2.id.setting_18)
    RelativeLayout setting_18;

    @BindView(R2.id.toggle_push)
    ToggleButton push;
    @BindView(R2.id.toggle_18)
    ToggleButton swEighteen;

    @BindView(R2.id.push_hint)
    TextView tvPushHint;
    @BindView(R2.id.tv_cache)
    TextView tvCache;
    @BindView(R2.id.tv_version)
    TextView tvVersion;
    @BindView(R2.id.tv_logout)
    TextView tvLogout;
    @BindView(R2.id.view_update_dot)
    View mUpdateDot;

    @BindView(R2.id.tv_privacy)
    TextView tvPrivacy;
    @BindView(R2.id.iv_back)
    ImageView mBack;
    @BindView(R2.id.tv_title)
    TextView mTitle;

    private Unbinder unbinder;
    /**
     * Set in onDestroy and read by the cache-size thread, so a result that arrives late is not
     * posted to a finished screen.
     */
    private boolean destroyed;
    private SettingViewModel viewModel;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.setting_activity_setting);
        // Views must be bound before initViews runs, and the view model must exist before
        // observeUpdates subscribes to it.
        unbinder = ButterKnife.bind(this);
        viewModel = ViewModelProviders.of(this).get(SettingViewModel.class);
        observeUpdates();

        initViews();
    }

    private void initViews() {

        // Hides the 18+ row when the app is built under this one package name; every other package
        // keeps the row visible.
        if (TextUtils.equals(Constants.APP_PACKAGENAME, "videos.share.rozdhan")) {
            setting_18.setVisibility(View.GONE);
        }

        mTitle.setText(getString(R.string.setting));
        // 消息推送设置
        boolean pushEnable = SharedPrefUtil.getBoolean(context, "pushswitch", true);
        push.setChecked(pushEnable);

        //是否18+过滤
        boolean eighteen = SharedPrefUtil.getBoolean(context, "18+switch", false);
        swEighteen.setChecked(eighteen);

        // The push row is 56dp tall when push is on and grows to 88dp when off, to make room for
        // the hint text. The listener below repeats this rule, so the two must stay in step.
        RelativeLayout.LayoutParams pushParams =
                (RelativeLayout.LayoutParams) settingPush.getLayoutParams();
        if (pushEnable) {
            pushParams.height = ScreenUtils.dp2px(context, 56.0F);
            tvPushHint.setVisibility(View.GONE);
        } else {
            pushParams.height = ScreenUtils.dp2px(context, 88.0F);
            tvPushHint.setVisibility(View.VISIBLE);
        }
        settingPush.setLayoutParams(pushParams);

        // 缓存
        new Thread(
                new Runnable() {
                    @Override
                    public void run() {
                        final String cacheSize = CacheUtils.getCacheSize(context);
                        if (!destroyed) {
                            runOnUiThread(
                                    new Runnable() {
                                        @Override
                                        public void run() {
                                            // Even after the destroyed check, the posted task can
                                            // run after onDestroy's unbind has set tvCache to
                                            // null, so it checks again.
                                            if (tvCache != null) {
                                                tvCache.setText(cacheSize);
                                            }
                                        }
                                    });
                        }
                    }
                })
                .start();
        // 版本
        tvVersion.setText(DeviceUtil.getVersionName(context));
        // The chosen language, named in itself (such as "हिन्दी").
        Locale lang = new Locale(LangUtils.getSkinLang(context));
        tvLang.setText(lang.getDisplayLanguage(lang));
        // The update dot's visibility comes from a stored flag, and it is hidden again when the
        // user taps the check-version row.
        boolean showUpdateDot = SharedPrefUtil.getBoolean(context, "show_update_dot",
                false);
        mUpdateDot.setVisibility(showUpdateDot ? View.VISIBLE : View.GONE);

        // 退出
        if (UserAccountManager.getInstance().isLoggedIn(this)) {
            tvLogout.setVisibility(View.VISIBLE);
        }

        // Listeners are attached after setChecked, so filling in the saved states above does not
        // write them back or run the resize logic.
        push.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SharedPrefUtil.saveBoolean(context, "pushswitch", isChecked);
                RelativeLayout.LayoutParams pushParams =
                        (RelativeLayout.LayoutParams) settingPush.getLayoutParams();
                if (isChecked) {
                    pushParams.height = ScreenUtils.dp2px(context, 56.0F);
                    tvPushHint.setVisibility(View.GONE);
                } else {
                    pushParams.height = ScreenUtils.dp2px(context, 88.0F);
                    tvPushHint.setVisibility(View.VISIBLE);
                }
                settingPush.setLayoutParams(pushParams);
            }
        });

        swEighteen.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SharedPrefUtil.saveBoolean(context, "18+switch", isChecked);
            }
        });

        // One debounced listener serves all six clickable views, and onClick tells them apart by
        // id.
        DebouncedClickListener clickListener = new DebouncedClickListener(this);
        mBack.setOnClickListener(clickListener);
        clearCache.setOnClickListener(clickListener);
        checkVersion.setOnClickListener(clickListener);
        tvLogout.setOnClickListener(clickListener);
        tvPrivacy.setOnClickListener(clickListener);
        settingLang.setOnClickListener(clickListener);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            onBackPressed();
        } else if (id == R.id.setting_clear_cache) {
            // Clearing only happens on the positive button; afterwards the label is set straight
            // to "0KB" instead of measuring the cache again.
            final CommonDialog dialog =
                    new CommonDialog(this, true);
            dialog.setTitle(R.string.setting_clear_cache);
            dialog.setMessage(R.string.clear_cache_confirm);
            dialog.setPositiveButton(
                    getString(R.string.clear),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            CacheUtils.clearCache(context);
                            tvCache.setText("0KB");
                            dialog.dismiss();
                            ToastUtils.showBottomToast(context, getString(R.string.clear_up));
                        }
                    });
            dialog.setNegativeButton(
                    getString(R.string.cancel),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
        } else if (id == R.id.setting_check_version) {
            // Clears the stored red-dot state and hides the dot before asking for an update. The
            // answer arrives later through the observer set up in observeUpdates.
            RedDotHelper.setRedDotState(context, RedDotHelper.TYPE_UPDATE, false,
                    RedDotHelper.POSITION_SETTING);
            mUpdateDot.setVisibility(View.GONE);
            viewModel.checkUpdate();
        } else if (id == R.id.tv_logout) {
            // On success the button is hidden and the screen closes; a failure leaves the screen
            // as it was.
            UserAccountManager.getInstance().logout(
                    new UserAccountManager.UserRegisterCallback() {
                        @Override
                        public void onSuccess(User user) {
                            tvLogout.setVisibility(View.GONE);
                            ToastUtils.showCenterToast(context, R.string.logout_success);
                            finish();
                        }

                        @Override
                        public void onFailure() {

                        }
                    }, this);
        } else if (id == R.id.tv_privacy) {
            // Opens the web screen with url_type "1", which that screen uses to decide what page
            // to load.
            ARouter.getInstance().build("/setting/activity/web")
                    .withString("url_type", "1")
                    .navigation(context);
        } else if (id == R.id.setting_lang) {
            // Request code 100 is the one onActivityResult checks for to detect a confirmed
            // language change.
            ARouter.getInstance().build("/setting/activity/langchoose").navigation(this, 100);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // recreate() rebuilds the screen in the new language but loses instance fields. The static
        // flag survives it, so onBackPressed can still report the change to the caller.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            Constants.SETTING_LANG_RESULT_CHANGE = true;
            recreate();
        }

    }

    @Override
    protected boolean isToolbarEnabled() {
        // The layout brings its own back button and title instead of the base toolbar.
        return false;
    }

    @Override
    protected void onEvent(ArticleEvent event) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page start and end tracking are paired across onResume and onPause under the same name.
        MobclickAgent.onPageStart("SettingActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("SettingActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        // The flag is set before unbind so the cache thread stops posting as soon as teardown
        // begins; unbind then nulls the bound views.
        destroyed = true;
        unbinder.unbind();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Reports RESULT_OK only once per language change, then clears the global flag so a later
        // visit starts fresh.
        if (Constants.SETTING_LANG_RESULT_CHANGE) {
            Constants.SETTING_LANG_RESULT_CHANGE = false;
            setResult(RESULT_OK);
        }
        super.onBackPressed();
    }

    private void observeUpdates() {
        viewModel
                .getUpdateResult()
                .observe(
                        this,
                        new LifecycleObserver<UpdateResult>() {

                            @Override
                            protected void onDataChanged(@Nullable UpdateResult result) {
                                // Only scode "100" is handled. A null page means no newer version
                                // and shows a toast, otherwise UpdateHelper shows the update.
                                // Other codes and errors are ignored.
                                if (result == null) {
                                    return;
                                }
                                if (result.scode.equals("100")) {
                                    if (result.page == null) {
                                        ToastUtils.showBottomToast(
                                                context, getString(R.string.the_latest_version));
                                    } else {
                                        new UpdateHelper(context).show(result, null);
                                    }
                                }
                            }

                            @Override
                            protected void onError(Exception exception) {
                            }
                        });
    }
}
