package com.google.android.gms.ads.formats;

import com.google.android.gms.ads.AdListener;

/**
 * Stand-in for AdMob's app install ad (play-services-ads is not served).
 */
public class NativeAppInstallAd extends NativeAd {

    public NativeAppInstallAd(String adUnitId, AdListener listener) {
        super(adUnitId, listener);
    }

    public Image getIcon() {
        return icon();
    }

    public CharSequence getCallToAction() {
        return "Install";
    }

    /**
     * Fixed here; AdMob returns the served ad's store.
     */
    public CharSequence getStore() {
        return "Google Play";
    }

    public interface OnAppInstallAdLoadedListener {
        void onAppInstallAdLoaded(NativeAppInstallAd ad);
    }
}
