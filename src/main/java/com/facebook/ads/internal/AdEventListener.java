package com.facebook.ads.internal;

import com.facebook.ads.NativeAd;

/**
 * Contract for the ad state flow calls.
 */
public interface AdEventListener {

    void start();

    /**
     * setAd takes the public NativeAd, setNativeAd the internal NativeAdApi.
     */
    void setAd(NativeAd ad);

    void setNativeAd(NativeAdApi nativeAd);

    void pause();

    void resume();

    void destroy();

    void show();

    void hide();
}
