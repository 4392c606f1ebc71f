package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeContentAd;

/**
 * Stand-in for AdMob's native ad loader (play-services-ads is not served). A load answers on the
 * main thread from the ad unit id: no fill for an id containing "error"; else a content ad where
 * only content ads are asked for or the id contains "content", an app install ad otherwise, with
 * assets made from the id.
 */
public class AdLoader {
    private final Builder builder;

    private AdLoader(Builder builder) {
        this.builder = builder;
    }

    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Builder b = builder;
                if (!AdRequest.fills(b.adUnitId)) {
                    b.listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
                } else if (b.contentListener != null && (b.installListener == null || b.adUnitId.contains("content"))) {
                    b.contentListener.onContentAdLoaded(new NativeContentAd(b.adUnitId, b.listener));
                    b.listener.onAdLoaded();
                } else if (b.installListener != null) {
                    b.installListener.onAppInstallAdLoaded(new NativeAppInstallAd(b.adUnitId, b.listener));
                    b.listener.onAdLoaded();
                }
            }
        });
    }

    public static class Builder {
        private final String adUnitId;
        private NativeAppInstallAd.OnAppInstallAdLoadedListener installListener;
        private NativeContentAd.OnContentAdLoadedListener contentListener;
        private AdListener listener = new AdListener() {
        };

        public Builder(Context context, String adUnitId) {
            this.adUnitId = adUnitId;
        }

        public Builder forAppInstallAd(NativeAppInstallAd.OnAppInstallAdLoadedListener listener) {
            installListener = listener;
            return this;
        }

        public Builder forContentAd(NativeContentAd.OnContentAdLoadedListener listener) {
            contentListener = listener;
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder withNativeAdOptions(NativeAdOptions options) {
            return this;
        }

        public AdLoader build() {
            return new AdLoader(this);
        }
    }
}
