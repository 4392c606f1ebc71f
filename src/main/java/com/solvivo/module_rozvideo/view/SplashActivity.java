/*
 * Shows the launch screen, starts a splash ad request and then routes the user onward after a
 * delay. onCreate calls loadSplashAd before scheduleNavigation, so the delay that is scheduled
 * already reflects whether the ad request was accepted: 0 ms if it was not, 2000 ms if it was.
 * When the ad callback hands over a view, it swaps the pending no-ad exit for an exit timed to the
 * ad's display time. Both exits and the first-install route end in finishSplash, which closes the
 * activity one second later. All posted work goes through one Handler, which onDestroy clears.
 */
package com.solvivo.module_rozvideo.view;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.solvivo.lib_apidata.utils.ChannelLoader;
import com.solvivo.lib_apidata.utils.SharedPrefUtil;
import com.solvivo.lib_common.event.ArticleEvent;
import com.solvivo.lib_common.base.BaseActivity;
import com.solvivo.lib_common.report.ReportLogger;
import com.solvivo.lib_common.router.AppRouter;
import com.solvivo.lib_mkit_advertise.MkitAdHelper;
import com.solvivo.lib_mkit_advertise.splashAd.SplashAdManager;
import com.solvivo.lib_mkit_advertise.splashAd.SplashMobView;
import com.solvivo.module_rozvideo.R;
import com.solvivo.module_rozvideo.viewmodel.SplashViewModel;

@Route(path = "/rozbuzzpro/activity/entrance")
public class SplashActivity extends BaseActivity {

    /**
     * Set only by the ad callback. Null means no ad view has been handed over yet.
     */
    SplashMobView adView;
    private Handler handler;
    /**
     * Delay used by every scheduled exit. Example: the request is accepted (2000 ms), then the
     * callback reports useTime 5, giving 5 * 1000 = 5000 ms.
     */
    private long adDurationMillis = 0;

    @Override
    protected void onEvent(ArticleEvent event) {

    }

    @Override
    protected boolean useEventBus() {
        return false;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The theme has to be set before super.onCreate so that the window is built with it.
        setTheme(R.style.EntranceTheme);
        super.onCreate(savedInstanceState);
        handler = new Handler();
        // The view model is fetched only so that it is created, because its constructor starts the
        // advertising-id and channel background jobs.
        ViewModelProviders.of(this).get(SplashViewModel.class);

        ChannelLoader channelLoader = new ChannelLoader(this);
        // This call runs on the main thread. SplashViewModel also queues its own channel sync on a
        // background thread.
        channelLoader.syncChannelData();

        loadSplashAd();

        scheduleNavigation();

        new ReportLogger.ReportLoggerBuilder().build(getApplicationContext())
                .reportUserOpen("fh", "1");
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // A splash left before its delay (e.g. with back) opens no page after it.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    // Leaves the splash if no ad view is active
    private Runnable navigateIfNoAdRunnable = new Runnable() {
        @Override
        public void run() {
            // The exit only happens when no ad view exists or the ad view reports state 0.
            // Otherwise nothing is navigated from here.
            if (adView == null || adView.getState() == 0) {
                AppRouter.openMainActivity(false);
                finishSplash();
            }
        }
    };

    private void scheduleNavigation() {
        boolean isFirstInstall = SharedPrefUtil.getBoolean(this, "first_install", true);
        if (isFirstInstall) {
            // The first-install route ignores the ad: loadSplashAd only downloads it then.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    AppRouter.openLanguageSettings();
                    finishSplash();
                }
            }, adDurationMillis);
        } else if (adView == null) {
            // An ad view that was handed over has its own navigation, posted by the ad callback.
            handler.postDelayed(navigateIfNoAdRunnable, adDurationMillis);
        }
    }

    // Leaves the splash once the ad's display time is over
    private Runnable navigateAfterAdRunnable = new Runnable() {
        @Override
        public void run() {
            AppRouter.openMainActivity(false);
            finishSplash();
        }
    };

    private void loadSplashAd() {
        // The first-install flag is passed to the ad helper and is also read again in
        // scheduleNavigation. Both reads use true as the default, so a missing preference counts
        // as a first install.
        boolean loaded = MkitAdHelper.requestSplashAd(this, SharedPrefUtil.getBoolean(this, "first_install", true), new SplashAdManager.SplashAdListener() {
            @Override
            public void showSplashAdView(SplashMobView splashAdView, int useTime) {
                adView = splashAdView;
                // useTime is in seconds and is multiplied as an int before being widened to long.
                adDurationMillis = useTime * 1000;

                if (handler != null && navigateIfNoAdRunnable != null) {
                    handler.removeCallbacks(navigateIfNoAdRunnable);
                    // schedule navigation after ad duration
                    handler.postDelayed(navigateAfterAdRunnable, adDurationMillis);
                }
            }

            @Override
            public void onAdClick() {
                if (handler != null && navigateAfterAdRunnable != null) {
                    // A click cancels the timed exit. After that, this class has no navigation
                    // pending.
                    handler.removeCallbacks(navigateAfterAdRunnable);
                }
            }
        });

        if (loaded) {
            // wait for the ad; the callback sets the actual display time
            adDurationMillis = 2000;
        }
    }

    private void finishSplash() {
        // force the window out of fullscreen before finishing
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        }

        // A separate Handler is used, so this delayed finish is not in the queue that onDestroy
        // clears.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 1000);
    }
}
