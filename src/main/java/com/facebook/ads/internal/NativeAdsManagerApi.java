/*
 * Contract for loading a batch of native ads, reporting to a listener, handing the ads out one at
 * a time through nextAd, and pausing loading.
 */
package com.facebook.ads.internal;

import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdsManager;

public interface NativeAdsManagerApi {
    void loadAds();

    void setListener(NativeAdsManager.Listener listener);

    void loadAdsOfType(NativeAdBase.MediaCacheFlag mediaCacheFlag);

    void setExtraHints(String extraHints);

    int getAdCount();

    NativeAd nextAd();

    boolean isAdsLoaded();

    void pause();
}
