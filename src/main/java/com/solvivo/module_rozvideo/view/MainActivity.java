package com.solvivo.module_rozvideo.view;

import android.app.AlertDialog;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.solvivo.lib_apidata.Constants;
import com.solvivo.lib_apidata.entities.DeviceAndUserBean;
import com.solvivo.lib_apidata.entities.FloatingEntryBean;
import com.solvivo.lib_apidata.entities.UpdateResult;
import com.solvivo.lib_apidata.entities.advertisement.RozAdBean;
import com.solvivo.lib_apidata.http.LifecycleObserver;
import com.solvivo.lib_apidata.utils.BASE64Utils;
import com.solvivo.lib_apidata.utils.RedDotHelper;
import com.solvivo.lib_apidata.utils.SharedPrefUtil;
import com.solvivo.lib_common.ImageLoader.ImageLoaderManager;
import com.solvivo.lib_common.base.BaseActivity;
import com.solvivo.lib_common.base.BaseFragment;
import com.solvivo.lib_common.deeplink.DeepLinkHandler;
import com.solvivo.lib_common.event.ArticleEvent;
import com.solvivo.lib_common.event.EventBus;
import com.solvivo.lib_common.listener.DebouncedClickListener;
import com.solvivo.lib_common.report.ReportLogger;
import com.solvivo.lib_common.router.AppRouter;
import com.solvivo.lib_common.update.UpdateHelper;
import com.solvivo.lib_common.user.UserAccountManager;
import com.solvivo.lib_common.utils.AnalyticsUtils;
import com.solvivo.lib_apidata.utils.FileUtils;
import com.solvivo.lib_common.utils.PermissionUtils;
import com.solvivo.lib_common.utils.StatusGetApk;
import com.solvivo.lib_common.widget.BottomNavigator.TabItem;
import com.solvivo.lib_common.widget.BottomNavigator.TabLayout;
import com.solvivo.lib_common.widget.NoScrollViewPager;
import com.solvivo.lib_common.widget.PermissionTipDialog;
import com.solvivo.lib_ijkplayer.player.VideoPlayerManager;
import com.solvivo.lib_mkit_advertise.MkitAdHelper;
import com.solvivo.module_rozvideo.R;
import com.solvivo.module_rozvideo.R2;
import com.solvivo.module_rozvideo.shortcut.ShortcutHelper;
import com.solvivo.module_rozvideo.viewmodel.MainViewModel;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * func:主界面
 * desc:会对ViewPager与底部Tab进行绑定
 */
@Route(path = "/rozvideo/views/mainactivity")
public class MainActivity extends BaseActivity implements TabLayout.OnTabClickListener {

    @BindView(R2.id.main_container)
    FrameLayout mMainContainer;
    @BindView(R2.id.fl_root)
    FrameLayout mRootView;
    @BindView(R2.id.tab_layout_bottom)
    TabLayout mTabLayout;
    @BindView(R2.id.main_pager)
    NoScrollViewPager mViewPager;
    @BindView(R2.id.tab_line)
    View mTabDivide;
    @BindView(R2.id.floating_button)
    ImageView mIvFloatingEntry;

    @Autowired(name = "splash_ad")
    public RozAdBean splashAd;

    @Autowired(name = "ad_key")
    public String adKey;

    private Unbinder unbinder;

    private long lastBackPressTime;
    private ArrayList<TabItem> tabItems;
    private List<BaseFragment> fragments;
    private MainViewModel viewModel;
    private int currentTab;
    private boolean hasFloatingEntry;

    /**
     * Index of the me tab in fragments and tabItems. initFragments adds the me fragment third, and
     * the floating-entry checks use fragments.size() - 1 for the same tab, so the order and this
     * value must change together. It is a boxed Integer, and comparing it with int unboxes it, so
     * it must never be null.
     */
    public static Integer meTabIndex = 2;

    @Override
    protected boolean useEventBus() {
        return true;
    }

    @Override
    protected void onEvent(ArticleEvent event) {
        // Only 'bottom_refresh_c' is handled. It stops the video-tab spinner that onTabClick
        // starts on a repeated click. Other event types are ignored.
        switch (event.getType()) {
            case "bottom_refresh_c":
                mTabLayout.getTabView(0).setRefreshing(false);
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.freebuzz_activity_main);
        // Injection has to run before showSplashAd, because it fills splashAd and adKey from the
        // intent. ButterKnife binds after setContentView, and the views must be bound before
        // initTabs uses them.
        ARouter.getInstance().inject(this);
        unbinder = ButterKnife.bind(this);
        MkitAdHelper.init(this);
        viewModel = ViewModelProviders.of(this).get(MainViewModel.class);
        observeViewModel();
        //语言切换回来时不重新加载配置
        if (Constants.CHANGE_LAN) {
            currentTab = meTabIndex;
            Constants.CHANGE_LAN = false;
            viewModel.registerGcmTopics();
        } else {
            viewModel.loadGlobalConfig();
        }
        Constants.VIDEO_FIRST_BATCH = -1;
        FirebaseAnalytics.getInstance(this);
        initTabs();
        new ReportLogger.ReportLoggerBuilder().build(getApplicationContext()).reportUserOpen("lang", "1");

        initInstallReferrer();
        showSplashAd();
        uploadAppList();
        //权限弹窗
        showPermissionDialog();

    }

    /**
     * A splash ad is shown only when one was passed in through routing.
     */
    private void showSplashAd() {
        if (splashAd != null) {
            MkitAdHelper.showSplashAd(this, splashAd, adKey);
        }
    }

    /**
     * 获取已安装应用列表并保存到用户信息
     */
    private void uploadAppList() {
        // The installed-app list is stored on the cached user record found under the saved uid. If
        // no record exists for that uid, the list is dropped.
        StatusGetApk.getInstalledApps(mContext, new StatusGetApk.AppInfoListListener() {
            @Override
            public void appListCallBack(List<DeviceAndUserBean.AppInfo> appInfoList) {
                DeviceAndUserBean deviceInfo = (DeviceAndUserBean) SharedPrefUtil.getObject(mContext, SharedPrefUtil.getString(mContext, "uid", ""));
                if (deviceInfo != null) {
                    deviceInfo.setApps(appInfoList);
                    UserAccountManager.getInstance().sendDeviceInfo(deviceInfo);
                }
            }
        });
    }

    /**
     * Shown at most once per install. The flag is saved before the dialog appears, so the dialog
     * counts as shown even if the app is killed while it is open. It cannot be cancelled, so the
     * user has to pick a button.
     */
    private void showPermissionDialog() {
        boolean showDialog = SharedPrefUtil.getBoolean(mContext, "permission_alter", false);
        if (!showDialog) {
            SharedPrefUtil.saveBoolean(mContext, "permission_alter", true);
            final PermissionTipDialog dialog = new PermissionTipDialog(mContext);
            dialog.setCancelable(false);
            dialog.show();
            dialog.setNegativeListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            dialog.setPositiveListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    // No listener is passed, so the outcome of the permission request is not
                    // handled here.
                    PermissionUtils.requestPermissions(MainActivity.this, null);
                }
            });
        }
    }

    /**
     * Reads the install referrer once. 'deepLink_firstInstall' is cleared for OK,
     * FEATURE_NOT_SUPPORTED and SERVICE_UNAVAILABLE, so later launches skip the lookup. Any other
     * response code leaves the flag set, and the lookup runs again on the next launch. Exceptions
     * thrown while building or connecting are swallowed.
     */
    private void initInstallReferrer() {

        try {
            final InstallReferrerClient referrerClient = InstallReferrerClient.newBuilder(getApplication()).build();
            referrerClient.startConnection(new InstallReferrerStateListener() {
                @Override
                public void onInstallReferrerSetupFinished(int responseCode) {
                    if (SharedPrefUtil.getBoolean(getApplicationContext(), "deepLink_firstInstall", true)) {
                        Map<String, String> dl_status = new HashMap<>();
                        final String manu = Build.BRAND;
                        final String version = String.valueOf(Build.VERSION.SDK_INT);
                        final String model = Build.MODEL;
                        dl_status.put("manu", manu);
                        dl_status.put("version", version);
                        dl_status.put("model", model);
                        switch (responseCode) {
                            case InstallReferrerClient.InstallReferrerResponse.OK: {
                                AnalyticsUtils.trackEventWithParams(getApplicationContext(), "dl_right", dl_status);
                                try {
                                    String referrerUrl = referrerClient.getInstallReferrer().getInstallReferrer();

                                    // The fixed prefix lets Uri read the raw referrer as a query
                                    // string. For example, "utm_source=abc&utm_content=..." gives
                                    // utm_source "abc".
                                    Uri myRef = Uri.parse("http://deepLink?" + referrerUrl);
                                    String referrer_content = myRef.getQueryParameter("utm_content");
                                    String referrer_source = myRef.getQueryParameter("utm_source");

                                    // utm_content holds a Base64-encoded query string. It is
                                    // decoded and appended to a URI whose scheme is APP_NAME in
                                    // lower case and whose host is utm_source. For example, source
                                    // "abc" and decoded "sdcid=7" give "<app>://abc?sdcid=7".
                                    String decodedQuery = BASE64Utils.BASE64ToStr(referrer_content);//base64解析
                                    Uri source = Uri.parse(Constants.APP_NAME.toLowerCase() + "://" + referrer_source + "?" + decodedQuery);
                                    String sdcid = source.getQueryParameter("sdcid");
                                    // The sub-channel is saved, reported as first_click and copied
                                    // to the user record only when sdcid is present. The deep link
                                    // is handled either way.
                                    if (!TextUtils.isEmpty(sdcid)) {
                                        SharedPrefUtil.saveString(mContext, "subChannel", sdcid);
                                        new ReportLogger.ReportLoggerBuilder().build(mContext).reportLog("first_click", "user", "1");
                                        DeviceAndUserBean deviceInfo = (DeviceAndUserBean) SharedPrefUtil.getObject(mContext, SharedPrefUtil.getString(mContext, "uid", ""));
                                        if (deviceInfo != null) {
                                            deviceInfo.setSdcid(sdcid);
                                            UserAccountManager.getInstance().sendDeviceInfo(deviceInfo);
                                        }
                                    }
                                    DeepLinkHandler.handleDeepLink(MainActivity.this, source);
                                    referrerClient.endConnection();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                SharedPrefUtil.saveBoolean(getApplicationContext(), "deepLink_firstInstall", false);
                                break;
                            }
                            case InstallReferrerClient.InstallReferrerResponse.FEATURE_NOT_SUPPORTED: {
                                AnalyticsUtils.trackEventWithParams(getApplicationContext(), "dl_not_support", dl_status);
                                SharedPrefUtil.saveBoolean(getApplicationContext(), "deepLink_firstInstall", false);
                                break;
                            }
                            case InstallReferrerClient.InstallReferrerResponse.SERVICE_UNAVAILABLE: {
                                AnalyticsUtils.trackEventWithParams(getApplicationContext(), "dl_unavailabel", dl_status);
                                SharedPrefUtil.saveBoolean(getApplicationContext(), "deepLink_firstInstall", false);
                                break;
                            }
                        }
                    }
                }

                @Override
                public void onInstallReferrerServiceDisconnected() {

                }
            });
        } catch (Exception e) {
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(mContext);

    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(mContext);
    }

    /**
     * Tab items are built from fragments by index, so both lists share the order video, show, me.
     * The offscreen limit equals the fragment count, which keeps all three pages alive.
     */
    private void initTabs() {
        initFragments();
        tabItems = new ArrayList<>();
        tabItems.clear();
        tabItems.add(new TabItem(R.drawable.selector_video, R.string.video, fragments.get(0)));
        tabItems.add(new TabItem(R.drawable.selector_show, R.string.show, fragments.get(1)));
        tabItems.add(new TabItem(R.drawable.selector_me, R.string.me, fragments.get(2)));

        mTabLayout.setTabItems(tabItems, MainActivity.this);

        MainActivity.TabPagerAdapter adapter = new MainActivity.TabPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(adapter);
        mViewPager.setOffscreenPageLimit(fragments.size());
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Releasing the player on every page change stops a video from playing on a page
                // that is no longer visible.
                mTabLayout.setCurrentTab(position);
                VideoPlayerManager.getInstance().releaseVideoPlayer();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // The last tab is restored from preferences unless a language change has already forced
        // the me tab. onTabClick never saves the me index, so a normal start never opens on the me
        // tab.
        if (currentTab != meTabIndex) {
            currentTab = SharedPrefUtil.getInt(mContext, "current_tab_position", 0);
        }
        mTabLayout.setCurrentTab(currentTab);
        mViewPager.setCurrentItem(currentTab);
    }


    /**
     * 底部Tab点击：切换ViewPager页面，重复点击时刷新
     *
     * @param tabItem 点击的底部菜单项
     */
    @Override
    public void onTabClick(TabItem tabItem) {
        int position = tabItems.indexOf(tabItem);
        if (position == meTabIndex) {
            // The me tab is never persisted; saving 0 makes the next start open on the video tab.
            SharedPrefUtil.saveInt(mContext, "current_tab_position", 0);
        } else {
            SharedPrefUtil.saveInt(mContext, "current_tab_position", position);
        }
        // A repeated click on the current tab, except the me tab, posts 'bottom_refresh'. Only the
        // video tab (position 0) shows a spinner, which 'bottom_refresh_c' clears.
        if (currentTab == position && currentTab != meTabIndex) {
            //再次点击Video tab时刷新
            if (position == 0) {
                mTabLayout.getTabView(position).setRefreshing(true);
            }
            EventBus.getInstance().post(new ArticleEvent("bottom_refresh"));
        }
        mTabLayout.getTabView(position).select();
        mViewPager.setCurrentItem(position);
        currentTab = position;
        // Opening the me tab clears the update red dot. The tab then shows whatever red-dot state
        // remains for that position.
        if (position == meTabIndex && mTabLayout.getTabView(meTabIndex).getRedDotVisibility()) {
            RedDotHelper.setRedDotState(mContext, RedDotHelper.TYPE_UPDATE, false, RedDotHelper.POSITION_TAB_ME);
            mTabLayout.getTabView(meTabIndex).setRedDotVisibility(RedDotHelper.getRedDotState(mContext, RedDotHelper.POSITION_TAB_ME));
        }
        // The floating entry is always hidden on the last tab. On the other tabs it is shown only
        // after an entry has loaded; otherwise its visibility is left as it is.
        if (hasFloatingEntry && currentTab != (fragments.size() - 1)) {
            mIvFloatingEntry.setVisibility(View.VISIBLE);
        } else if (currentTab == (fragments.size() - 1)) {
            mIvFloatingEntry.setVisibility(View.GONE);
        }
        // When this flag is set, every tab click retries loading the floating entry.
        if (Constants.FLOATING_BUTTON_TRY_AGAIN) {
            viewModel.loadFloatingEntry();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 100 with RESULT_OK recreates the whole activity. Every other result is forwarded
        // to the me fragment.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            recreate();
        } else {
            if (fragments.get(meTabIndex) != null) {
                fragments.get(meTabIndex).onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    /**
     * The tab fragments are removed before recreating, so the new instance builds fresh ones
     * through initFragments. commitAllowingStateLoss is used because state may already have been
     * saved at this point.
     */
    @Override
    public void recreate() {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        for (Fragment fg : fragments) {
            ft.remove(fg);
        }
        ft.commitAllowingStateLoss();
        super.recreate();
    }


    @Override
    protected void onDestroy() {
        // Ads are destroyed before super.onDestroy; the view bindings are released after it.
        MkitAdHelper.destroy(this, true,null);
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    private void observeViewModel() {
        //浮动按钮
        viewModel.getFloatingEntryLiveData().observe(this, new LifecycleObserver() {
            @Override
            protected void onDataChanged(@Nullable Object data) {
                final FloatingEntryBean entry = (FloatingEntryBean) data;
                // An entry needs a non-empty URL. Its logo is loaded into the button, and a
                // debounced click opens the URL in a browser.
                if (entry != null && !TextUtils.isEmpty(entry.getUrl())) {
                    hasFloatingEntry = true;
                    // The button is never made visible while the last tab is selected.
                    if (currentTab != fragments.size() - 1) {
                        mIvFloatingEntry.setVisibility(View.VISIBLE);
                    }
                    ImageLoaderManager.with(MainActivity.this).loadImage(entry.getLogo(), mIvFloatingEntry);
                    mIvFloatingEntry.setOnClickListener(new DebouncedClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AppRouter.openBrowser(entry.getUrl());
                        }
                    }));
                }
            }

            @Override
            protected void onError(Exception e) {
                // After an error, onTabClick will not show the button again until an entry loads
                // successfully.
                hasFloatingEntry = false;
                mIvFloatingEntry.setVisibility(View.GONE);
            }
        });

        //检查更新弹框
        viewModel.getUpdateResultLiveData().observe(this, new LifecycleObserver() {
            @Override
            protected void onDataChanged(@Nullable Object data) {
                UpdateResult result = (UpdateResult) data;
                if (result != null && result.page != null) {
                    int upgradeType = result.page.upgradeType;
                    // The update dialog appears only for upgrade types 2, 3 and 4, and its exit
                    // callback finishes this activity. The me-tab red dot is refreshed for any
                    // non-null page.
                    if (upgradeType == 2 || upgradeType == 3 || upgradeType == 4) {
                        UpdateHelper updateHelper = new UpdateHelper(mContext);
                        updateHelper.show(result, new UpdateHelper.UpdateCallback() {
                            @Override
                            public void exit() {
                                MainActivity.this.finish();
                            }
                        });
                    }
                    mTabLayout.getTabView(MainActivity.meTabIndex).setRedDotVisibility(RedDotHelper.getRedDotState(mContext, RedDotHelper.POSITION_TAB_ME));
                }


            }

            @Override
            protected void onError(Exception e) {
            }
        });


    }

    /**
     * This order fixes every tab index: video 0, show 1, me 2 (the last).
     */
    private void initFragments() {
        fragments = new ArrayList<>();
        BaseFragment videoFragment = (BaseFragment) ARouter
                .getInstance()
                .build("/video/videofragment")
                .navigation(this);

        BaseFragment showFragment = (BaseFragment) ARouter
                .getInstance()
                .build("/show/showfragment")
                .navigation(this);

        BaseFragment meFragment = (BaseFragment) ARouter
                .getInstance()
                .build("/me/mefragment")
                .navigation(this);
        fragments.add(videoFragment);
        fragments.add(showFragment);
        fragments.add(meFragment);
    }

    private class TabPagerAdapter extends FragmentPagerAdapter {
        TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Positions outside 0 to 2 return null, but getCount limits the pager to fragments.size(),
         * which is 3.
         */
        @Override
        public Fragment getItem(int position) {
            Fragment fragment = null;
            switch (position) {
                case 0:
                    fragment = fragments.get(0);
                    break;
                case 1:
                    fragment = fragments.get(1);
                    break;
                case 2:
                    fragment = fragments.get(2);
                    break;
                default:
                    break;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key-down is always consumed. When the player asks for an exit dialog, the ad
        // dialog is shown; otherwise the double-press rule applies.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (!VideoPlayerManager.getInstance().shouldShowExitDialog()) {
                handleBackPress();
            } else {
                showExitDialog();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void handleBackPress() {
        // Two presses within 2000 ms exit the app. Presses at 0 and 1500 ms exit; presses at 0 and
        // 2500 ms only show the toast again and restart the window.
        if (System.currentTimeMillis() - lastBackPressTime > 2000) {
            Toast.makeText(this, R.string.one_more_click, Toast.LENGTH_SHORT).show();
            lastBackPressTime = System.currentTimeMillis();
        } else {
            // Both exit paths share 'firstin', so a shortcut is attempted only on the first exit
            // through either path.
            if (SharedPrefUtil.getBoolean(getApplicationContext(), "firstin", true)) {
                ShortcutHelper.addShortcut(mContext, Constants.APP_NAME, getString(R.string.shortcut_name), R.mipmap.icon, MainActivity.class.getName());
                SharedPrefUtil.saveBoolean(getApplicationContext(), "firstin", false);
            }
            EventBus.getInstance().post(new ArticleEvent("exit_app"));
            //清除视频缓存
            FileUtils.deleteFileOrDirectory(new File(getExternalCacheDir(), "video-cache"));

            new ReportLogger.ReportLoggerBuilder().build(getApplicationContext()).reportEvent("exit");
            finish();
        }
    }

    private void showExitDialog() {

        View dialogView = LayoutInflater.from(MainActivity.this).inflate(R.layout.dialog_ad, null);
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(mContext);
        builder.setView(dialogView);
        final android.app.AlertDialog dialog = builder.create();
        LinearLayout adContainer = dialogView.findViewById(R.id.ad_container);
        MkitAdHelper.loadAd(adContainer, this,6, "", "", 0);
        Button btnExit = dialogView.findViewById(R.id.btn_dialog_exit);
        Button btnCancel = dialogView.findViewById(R.id.btn_dialog_cancel);

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        btnExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //添加快捷方式
                if (SharedPrefUtil.getBoolean(getApplicationContext(), "firstin", true)) {
                    // On a launcher without this favorites provider the cursor may be null, and a
                    // shortcut is then created.
                    if (!hasShortcut()) {
                        createShortcut(getResources().getString(R.string.app_name));
                    }
                    SharedPrefUtil.saveBoolean(getApplicationContext(), "firstin", false);
                }
                // The input-method references are cleared before finish, while the views still
                // belong to this activity.
                fixInputMethodLeak();
                dialog.dismiss();
                finish();
            }
        });

        dialog.getWindow().setBackgroundDrawableResource(R.drawable.dialog_ads_bg);
        dialog.show();
    }


    /**
     * Returns true when the launcher favorites provider returns a row titled with the trimmed app
     * name. A null or empty cursor counts as no shortcut.
     */
    private boolean hasShortcut() {
        Uri contentUri = Uri.parse("content://com.android.launcher.settings/favorites?notify=true");
        Cursor cursor = this.getContentResolver().query(contentUri,
                new String[]{"title", "iconResource"}, "title=?",
                new String[]{getString(R.string.app_name).trim()}, null);
        if (cursor != null && cursor.getCount() > 0) {
            cursor.close();
            return true;
        } else {
            if (cursor != null) {
                cursor.close();
            }
            return false;
        }
    }

    /**
     * Asks the launcher, by broadcast, to add a shortcut. "duplicate" set to false asks it not to
     * add a second one. The shortcut opens SplashActivity as a launcher entry.
     */
    private void createShortcut(String shortcutName) {
        // 快捷方式的标题
        Intent shortcut = new Intent(Constants.ACTION_ADD_SHORTCUT);
        shortcut.putExtra("duplicate", false);
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, shortcutName);
        // 快捷图片
        Intent.ShortcutIconResource iconRes = Intent.ShortcutIconResource.fromContext(this, R.mipmap.icon);
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, iconRes);
        // 快捷方式的动作
        Intent shortcutIntent = new Intent(Intent.ACTION_MAIN);
        shortcutIntent.setClass(MainActivity.this, SplashActivity.class);
        shortcutIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
        sendBroadcast(shortcut);
    }

    /**
     * 修复InputMethodManager 引起的内存泄漏
     */
    private void fixInputMethodLeak() {
        try {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            Field curRootViewField = imm.getClass().getDeclaredField("mCurRootView");
            Field nextServedViewField = imm.getClass().getDeclaredField("mNextServedView");
            Field servedViewField = imm.getClass().getDeclaredField("mServedView");
            curRootViewField.setAccessible(true);
            nextServedViewField.setAccessible(true);
            servedViewField.setAccessible(true);
            // 被InputMethodManager 持有引用的本Activity 设置成null
            View curRootView = (View) curRootViewField.get(imm);
            if (curRootView != null && curRootView.getContext() == this) {
                curRootViewField.set(imm, null);
            }
            View nextServedView = (View) nextServedViewField.get(imm);
            if (nextServedView != null && nextServedView.getContext() == this) {
                nextServedViewField.set(imm, null);
            }
            View servedView = (View) servedViewField.get(imm);
            if (servedView != null && servedView.getContext() == this) {
                servedViewField.set(imm, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
