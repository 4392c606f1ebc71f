package com.solvivo.lib_mkit_advertise;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdRequest;
import com.solvivo.lib_apidata.cache.MkitAdCache;
import com.solvivo.lib_apidata.db.DBHelper;
import com.solvivo.lib_apidata.db.greendao.RozAdBeanDao;
import com.solvivo.lib_apidata.entities.BaseEntity;
import com.solvivo.lib_apidata.entities.advertisement.MkitAdItemBean;
import com.solvivo.lib_apidata.entities.advertisement.MkitAdServerData;
import com.solvivo.lib_apidata.entities.advertisement.RozAdBean;
import com.solvivo.lib_apidata.http.DefaultSubscriber;
import com.solvivo.lib_apidata.repository.AdRepository;
import com.solvivo.lib_apidata.utils.FileUtils;
import com.solvivo.lib_common.event.ArticleEvent;
import com.solvivo.lib_common.event.EventBus;
import com.solvivo.lib_common.router.AppRouter;
import com.solvivo.lib_mkit_advertise.banner_ad.BannerAdManager;
import com.solvivo.lib_mkit_advertise.interstitial.InterstitialAdManager;
import com.solvivo.lib_mkit_advertise.native_ad.NativeAdRenderer;
import com.solvivo.lib_mkit_advertise.splashAd.SplashAdManager;

import java.util.List;

import org.json.JSONArray;

import rx.Subscription;
import rx.schedulers.Schedulers;

/**
 * The app's entry to its ads. The ad slots (MkitAdItemBean: key, location, channel, source) and
 * the per-channel placements come from the ad server and are kept in MkitAdCache; an ad is loaded
 * for a location and channel from those slots. Locations: 1 feed, 2 detail, 3 related, 4 video
 * end, 5 show feed, 6 exit dialog, 7 splash, 8 recommend.
 */
public class MkitAdHelper {
    private static final int SPLASH_LOCATION = 7;
    private static Subscription configRequest;

    /**
     * Preloads the Audience Network and AdMob ads of the slots kept from the last start (the
     * renderer keeps those for the next view with their key), then fetches the slots and
     * placements again and keeps them.
     */
    public static void init(Activity activity) {
        final MkitAdCache cache = new MkitAdCache(activity);
        for (MkitAdItemBean ad : cache.queryPreloadAd()) {
            if (ad.getSource() == 1 || ad.getSource() == 2) {
                new NativeAdRenderer().showAd(activity, null, ad, ad.getAdKey(), new AdStatusListener(activity, false));
            }
        }
        configRequest = new AdRepository(activity.getApplicationContext()).queryAllAdByLocation()
                .subscribeOn(Schedulers.io())
                .subscribe(new DefaultSubscriber<MkitAdServerData>() {
                    @Override
                    protected void onResponse(MkitAdServerData data) {
                        if (data.getConfigs() != null) {
                            cache.insertOrReplaceChannelAdConfig(data.getConfigs());
                        }
                        if (data.getAds() != null) {
                            cache.insertOrReplaceAd(data.getAds());
                        }
                    }

                    @Override
                    protected void onFailure(Exception e) {
                    }
                });
    }

    /**
     * Shows an ad of the location and channel in the container; the position picks one of
     * several slots. With no container, an Audience Network or AdMob ad is an interstitial over
     * the screen; any other is only loaded, and kept for the next one shown.
     */
    public static void loadAd(View container, Activity activity, int locationId, String channelId, String uuid, int position) {
        List<MkitAdItemBean> ads = new MkitAdCache(activity).queryAdWithLocation(locationId, channelId);
        if (ads.isEmpty()) {
            return;
        }
        MkitAdItemBean ad = ads.get(Math.abs(position) % ads.size());
        if (container == null && (ad.getSource() == 1 || ad.getSource() == 2)) {
            InterstitialAdManager.showAd(activity, ad, new AdStatusListener(activity, true));
            return;
        }
        new NativeAdRenderer().showAd(activity, (ViewGroup) container, ad, ad.getAdKey(), new AdStatusListener(activity, container == null));
    }

    /**
     * The splash screen's own ad: purges the expired ones, fetches those of the splash slot and
     * downloads the new images for later starts, and shows one already downloaded over the
     * activity, with its countdown and skip. True when one is shown; with downloadOnly none is.
     */
    public static boolean requestSplashAd(Activity activity, boolean downloadOnly, SplashAdManager.SplashAdListener listener) {
        final SplashAdManager manager = new SplashAdManager(activity);
        manager.clearExpiredAds(activity);
        List<MkitAdItemBean> slots = new MkitAdCache(activity).queryAdWithLocation(SPLASH_LOCATION, "");
        if (slots.isEmpty()) {
            return false;
        }
        final MkitAdItemBean slot = slots.get(0);
        new AdRepository(activity.getApplicationContext()).queryRozAdByAdKey(slot.getAdKey())
                .subscribeOn(Schedulers.io())
                .subscribe(new DefaultSubscriber<BaseEntity<List<RozAdBean>>>() {
                    @Override
                    protected void onResponse(BaseEntity<List<RozAdBean>> result) {
                        if (result.getData() != null) {
                            manager.downloadAds(result.getData(), slot);
                        }
                    }

                    @Override
                    protected void onFailure(Exception e) {
                    }
                });
        if (downloadOnly) {
            return false;
        }
        long now = System.currentTimeMillis();
        for (RozAdBean ad : DBHelper.getDaoSession(activity).getRozAdBeanDao().queryBuilder()
                .where(RozAdBeanDao.Properties.AdType.notEq(RozAdBean.AD_TYPE_WEBSITE_NAVIGATION),
                        RozAdBeanDao.Properties.StartTime.le(now), RozAdBeanDao.Properties.EndTime.gt(now)).list()) {
            if (FileUtils.isFileExists(ad.getImagePath())) {
                manager.showSplash(activity, slot, ad, listener);
                return true;
            }
        }
        return false;
    }

    /**
     * Opens the ad's landing page.
     */
    public static void showSplashAd(Activity activity, RozAdBean adBean, String adKey) {
        AppRouter.openWebAd(adKey, adBean);
    }

    public static AdRequest createAdRequest() {
        return new AdRequest.Builder().build();
    }

    /**
     * Stops keeping the slots that are still being fetched, and drops the cached native ads,
     * banners and interstitials.
     */
    public static void destroy(Activity activity, boolean finishing, MkitAdStatusListener listener) {
        if (configRequest != null) {
            configRequest.unsubscribe();
        }
        NativeAdRenderer.releaseAll();
        BannerAdManager.releaseAll();
        InterstitialAdManager.releaseAll();
    }

    public interface MkitAdStatusListener {
        void completeShow(MkitAdItemBean ad, String message);

        void completeDownload(MkitAdItemBean ad, String message);

        void downloadError(MkitAdItemBean ad, String message, int code);

        void clickView(MkitAdItemBean ad, String message);

        void closeAd(MkitAdItemBean ad, String message);
    }

    /**
     * Reports each ad's events to the ad server. An ad shown over the screen (one with no
     * container) tells the screens with RX_AD_SHOW, and its closing with RX_AD_CLOSED.
     */
    static class AdStatusListener implements MkitAdStatusListener {
        private final Context context;
        private final boolean overScreen;

        AdStatusListener(Context context, boolean overScreen) {
            this.context = context.getApplicationContext();
            this.overScreen = overScreen;
        }

        private JSONArray data(MkitAdItemBean ad, String status) {
            return AdReporter.getInstance().buildAdData(String.valueOf(ad.getSource()), "", ad.getAdKey(), String.valueOf(ad.getLocationId()), status);
        }

        @Override
        public void completeShow(MkitAdItemBean ad, String message) {
            AdReporter.reportImpression(context, data(ad, "0"), ad.getChannelId(), ad.getTid());
            if (overScreen) {
                EventBus.getInstance().post(new ArticleEvent("RX_AD_SHOW"));
            }
        }

        @Override
        public void completeDownload(MkitAdItemBean ad, String message) {
            AdReporter.reportDownloaded(context, data(ad, "0"), ad.getChannelId(), ad.getTid());
        }

        @Override
        public void downloadError(MkitAdItemBean ad, String message, int code) {
            AdReporter.reportFailure(context, String.valueOf(code), data(ad, "1"), ad.getChannelId(), ad.getTid());
        }

        @Override
        public void clickView(MkitAdItemBean ad, String message) {
            AdReporter.reportClick(context, data(ad, "0"), ad.getChannelId(), ad.getTid());
        }

        @Override
        public void closeAd(MkitAdItemBean ad, String message) {
            EventBus.getInstance().post(new ArticleEvent("RX_AD_CLOSED"));
        }
    }
}
