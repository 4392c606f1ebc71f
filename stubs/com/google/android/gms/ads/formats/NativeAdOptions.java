package com.google.android.gms.ads.formats;

/**
 * Stand-in for AdMob's native ad options (play-services-ads is not served); the stand-in ads
 * show no ad choices icon, so the placement is not used.
 */
public class NativeAdOptions {

    public static class Builder {
        public Builder setAdChoicesPlacement(int placement) {
            return this;
        }

        public NativeAdOptions build() {
            return new NativeAdOptions();
        }
    }
}
