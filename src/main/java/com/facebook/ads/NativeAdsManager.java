package com.facebook.ads;

import android.content.Context;

import com.facebook.ads.internal.NativeAdsManagerImpl;

/**
 * Loads a batch of native ads for one placement and hands them out in turn with nextAd().
 */
public class NativeAdsManager extends NativeAdsManagerImpl {

  public interface Listener {
    void onAdsLoaded();

    void onAdError(AdError adError);
  }

  public NativeAdsManager(Context context, String placementId, int adCount) {
    super(context, placementId, adCount);
  }
}
