package com.google.android.gms.ads;

/**
 * Stand-in for AdMob's ad listener (play-services-ads is not served): the callbacks that the
 * stand-in ads send.
 */
public abstract class AdListener {
    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLeftApplication() {
    }

    public void onAdOpened() {
    }

    public void onAdLoaded() {
    }

    public void onAdClicked() {
    }

    public void onAdImpression() {
    }
}
