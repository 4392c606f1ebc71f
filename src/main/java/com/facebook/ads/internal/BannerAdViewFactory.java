/*
 * Contract for building a native banner ad view from the ad, a chosen banner height and an
 * optional configuration.
 */
package com.facebook.ads.internal;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;

import com.facebook.ads.AdConfig;
import com.facebook.ads.NativeBannerAd;
import com.facebook.ads.NativeBannerAdView;

public interface BannerAdViewFactory {
    View createView(Context context, NativeBannerAd nativeBannerAd, NativeBannerAdView.BannerHeight bannerHeight, @Nullable AdConfig adConfig);
}
