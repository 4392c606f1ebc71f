package com.facebook.ads.internal;

import android.content.Context;

import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdBase;

/**
 * Makes the internal objects behind the public ads and sizes.
 */
public class AdFactory {
    private static AdFactory instance;

    private final dq settings = new dq();

    public static AdFactory getInstance(Context context) {
        return getInstance();
    }

    public static synchronized AdFactory getInstance() {
        if (instance == null) {
            instance = new AdFactory();
        }
        return instance;
    }

    public InterstitialAdImpl createInterstitialAd(Context context, String placementId, com.facebook.ads.InterstitialAd ad) {
        return new InterstitialAdImpl(context, placementId, ad);
    }

    public NativeAdViewBinder createNativeAdViewBinder(NativeAd ad, NativeAdApi nativeAd) {
        return new NativeAdViewBinder(nativeAd);
    }

    /**
     * For an ad made from another one: both share the internal ad, so the registrar is the same.
     */
    public NativeAdViewBinder createNativeAdViewBinder(NativeAdBase nativeAdBase, NativeAd ad, NativeAdApi nativeAd) {
        return new NativeAdViewBinder(nativeAd);
    }

    public dq getSettings() {
        return settings;
    }

    public AdSizeApi createAdSize(int templateType) {
        return new AdSizeConfig(templateType);
    }
}
