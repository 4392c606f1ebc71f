package com.facebook.ads.internal;

import android.content.Context;

import com.facebook.ads.f;
import com.facebook.ads.g;
import com.facebook.ads.h;

/**
 * Makes the internal objects behind the public ads and sizes.
 */
public class fk {
    private static fk instance;

    private final dq settings = new dq();

    public static fk a(Context context) {
        return a();
    }

    public static synchronized fk a() {
        if (instance == null) {
            instance = new fk();
        }
        return instance;
    }

    public InterstitialAdImpl a(Context context, String placementId, f ad) {
        return new InterstitialAdImpl(context, placementId, ad);
    }

    public NativeAdViewBinder a(g ad, NativeAdApi nativeAd) {
        return new NativeAdViewBinder(nativeAd);
    }

    /**
     * For an ad made from another one: both share the internal ad, so the registrar is the same.
     */
    public NativeAdViewBinder a(h nativeAdBase, g ad, NativeAdApi nativeAd) {
        return new NativeAdViewBinder(nativeAd);
    }

    public dq d() {
        return settings;
    }

    public AdSizeApi a(int templateType) {
        return new AdSizeConfig(templateType);
    }
}
