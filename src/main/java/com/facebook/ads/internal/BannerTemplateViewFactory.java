/*
 * Builds a native banner template view. It marks the ad's internal implementation with the
 * template type that matches the requested height, builds the layout from the ad config, and fixes
 * the layout's height in pixels.
 */
package com.facebook.ads.internal;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.ads.AdConfig;
import com.facebook.ads.BannerTemplateLayout;
import com.facebook.ads.NativeBannerAd;
import com.facebook.ads.NativeBannerAdView;

public class BannerTemplateViewFactory implements BannerAdViewFactory {
    @Override
    public View createView(Context context, NativeBannerAd ad, NativeBannerAdView.BannerHeight height, @Nullable AdConfig adConfig) {
        // A null config is replaced with a default AdConfig, so the layout always gets one.
        if (adConfig == null) {
            adConfig = new AdConfig();
        }

        ((NativeAdImpl) ad.getInternalNativeAd()).setTemplateType(TemplateType.fromValue(height.getValue()));

        BannerTemplateLayout bannerTemplateLayout = new BannerTemplateLayout(context, ad, (TemplateConfig) adConfig.getConfig());

        // Width fills the parent. Height is the banner height scaled by screen density and
        // truncated to an int; for example, 50 at density 2.0 gives 100 pixels.
        bannerTemplateLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (ScreenMetrics.density * height.getHeight())));

        return bannerTemplateLayout;
    }
}
