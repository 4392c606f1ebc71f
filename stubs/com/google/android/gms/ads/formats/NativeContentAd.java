package com.google.android.gms.ads.formats;

import com.google.android.gms.ads.AdListener;

/**
 * Stand-in for AdMob's content ad (play-services-ads is not served).
 */
public class NativeContentAd extends NativeAd {

    public NativeContentAd(String adUnitId, AdListener listener) {
        super(adUnitId, listener);
    }

    public Image getLogo() {
        return icon();
    }

    public CharSequence getCallToAction() {
        return "Open";
    }

    /**
     * The ad unit id here; AdMob gives the served advertiser.
     */
    public CharSequence getAdvertiser() {
        return adUnitId;
    }

    public interface OnContentAdLoadedListener {
        void onContentAdLoaded(NativeContentAd ad);
    }
}
