/*
 * Loads a batch of native ads for one placement and serves them in turn. loadAdsOfType replaces
 * any loader, applies the stored pause state and extra hints, and starts the new loader. When ad
 * data arrives, icons, images and media may be queued for download. Once the download completes or
 * fails, every item is wrapped as a NativeAd, the list is replaced, the cursor is reset and the
 * listener is told. nextAd then cycles through the list. Hints must be set before a load to reach
 * it.
 */
package com.facebook.ads.internal;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdsManager;

import java.util.ArrayList;
import java.util.List;

public class NativeAdsManagerImpl implements NativeAdsManagerApi {

    private final Context context;
    private AdsLoader adsLoader;
    private final String placementId;
    private final List<NativeAd> ads;
    /**
     * Requested ads per load; negative values are clamped to 0. It is passed as the last AdsLoader
     * constructor argument.
     */
    private final int adCount;
    private NativeAdsManager.Listener listener;
    /**
     * Cursor for nextAd. It is -1 until a load delivers ads, then starts at 0 and only counts up;
     * it is never reduced modulo the list size.
     */
    private int adIndex;
    /**
     * Stored for the next loader only; a change after loadAdsOfType reaches later loads, not the
     * running one.
     */
    private String extraHints;
    /**
     * Set true when a load's downloads finish or fail; nothing shown resets it to false.
     */
    private boolean adsLoaded;
    /**
     * Set by pause and never cleared, so every loader created afterwards is paused as soon as it
     * is built.
     */
    private boolean paused;

    private static final String TAG = NativeAdsManager.class.getSimpleName();

    @SuppressLint("CatchGeneralException")
    public NativeAdsManagerImpl(Context context, String placementId, int adCount) {
        this.context = context;
        this.placementId = placementId;
        // Clamping keeps the ArrayList capacity valid, since a negative capacity would throw; for
        // example, -3 becomes 0.
        this.adCount = Math.max(adCount, 0);
        this.ads = new ArrayList<NativeAd>(this.adCount);
        adIndex = -1;
        adsLoaded = false;
        paused = false;

        // Touches the cookie manager up front. Below Lollipop the older CookieSyncManager is also
        // created with the context. Any failure only logs a warning, so construction still
        // succeeds.
        try {
            CookieManager.getInstance();

            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                CookieSyncManager.createInstance(context);
            }
        } catch (Exception e) {
            Log.w(TAG, "Failed to initialize CookieManager.", e);
        }
    }

    @Override
    public void loadAds() {
        loadAdsOfType(NativeAdBase.MediaCacheFlag.ALL);
    }

    @Override
    public void setListener(NativeAdsManager.Listener listener) {
        this.listener = listener;
    }

    // Replaces any running loader; when all media is to be cached,
    // downloads it before the ads are handed to the listener.
    @Override
    public void loadAdsOfType(NativeAdBase.MediaCacheFlag mediaCacheFlag) {
        // Every load asks for the generic native type, whatever the media cache flag.
        AdType adType = AdType.NATIVE_UNKNOWN;

        int cacheFlag = adCount;

        // The manager keeps a single loader, so a reload destroys the earlier one first.
        if (adsLoader != null) {
            adsLoader.destroy();
        }

        adsLoader = new AdsLoader(context, placementId, adType, null, cacheFlag);
        // A pause requested before this load carries over to the new loader.
        if (paused) {
            adsLoader.pause();
        }
        adsLoader.setExtraHints(extraHints);
        adsLoader.setListener(new AdsLoader.Listener() {
            @Override
            public void onError(AdErrorInfo error) {
                // With no listener the error is dropped; the ads list and adsLoaded keep their
                // previous values.
                if (listener != null) {
                    listener.onAdError(AdError.fromErrorInfo(error));
                }
            }

            @Override
            public void onAdsLoaded(final List<NativeAdData> list) {
                // A fresh downloader is made for each delivered batch.
                MediaDownloader adsDownloader = new MediaDownloader(context);

                for (NativeAdData ad : list) {
                    // Only the ALL flag queues assets. With any other flag nothing is queued
                    // before download is called.
                    if (mediaCacheFlag.equals(NativeAdBase.MediaCacheFlag.ALL)) {
                        if (ad.getIcon() != null) {
                            adsDownloader.addImage(ad.getIcon().getUrl(),
                                    ad.getIcon().getWidth(),
                                    ad.getIcon().getHeight());
                        }
                        if (ad.getImage() != null) {
                            adsDownloader.addImage(ad.getImage().getUrl(),
                                    ad.getImage().getWidth(),
                                    ad.getImage().getHeight());
                        }
                        // Icon and image are queued only when present; the media URL only when it
                        // is non-empty.
                        if (!TextUtils.isEmpty(ad.getMediaUrl())) {
                            adsDownloader.addMedia(ad.getMediaUrl());
                        }
                    }
                }

                // Completion and failure both call onAdsReady, so the ads are delivered either
                // way.
                adsDownloader.download(new DownloadCallback() {

                    private void onAdsReady() {
                        adsLoaded = true;
                        // Clearing makes a reload replace the earlier ads instead of appending to
                        // them, and the cursor restarts at 0.
                        ads.clear();
                        adIndex = 0;

                        for (NativeAdData ad : list) {
                            // Each data item becomes a NativeAdImpl with the default config,
                            // wrapped in a public NativeAd.
                            final NativeAdImpl nativeAd = new NativeAdImpl(context, ad, null, NativeAdImpl.getDefaultConfig());
                            ads.add(new NativeAd(context, nativeAd));
                        }

                        if (listener != null) {
                            listener.onAdsLoaded();
                        }
                    }

                    @Override
                    public void onComplete() {
                        onAdsReady();
                    }

                    @Override
                    public void onFailure() {
                        onAdsReady();
                    }
                });
            }
        });
        // Loading starts only after the listener, hints and pause state are applied to the loader.
        adsLoader.load();
    }

    @Override
    public void setExtraHints(String extraHints) {
        this.extraHints = extraHints;
    }

    @Override
    public int getAdCount() {
        // Counts the ads from the last delivered load, which can differ from the requested
        // adCount.
        return ads.size();
    }

    @Override
    public NativeAd nextAd() {
        // Returns null before any ads are delivered or when the last load returned none.
        if (ads.size() == 0) {
            return null;
        }

        // Post-increment returns the current cursor and then advances it. With 3 ads, indices 0, 1
        // and 2 return the stored objects; index 3 returns ads.get(0) wrapped in a new NativeAd,
        // index 4 wraps ads.get(1), and so on.
        int index = adIndex++;
        NativeAd ad = ads.get(index % ads.size());
        if (index >= ads.size()) {
            ad = new NativeAd(context, ad);
        }
        return ad;
    }

    @Override
    public boolean isAdsLoaded() {
        return adsLoaded;
    }

    @Override
    public void pause() {
        // Recorded so that any later loadAdsOfType also starts paused.
        paused = true;
        if (adsLoader != null) {
            adsLoader.pause();
        }
    }
}
