/*
 * Builds medium rectangle ad views. Every entry point ends in one of the two options methods. Each
 * of those replaces a null config with a default, marks the ad's internal implementation with a
 * template type, and builds a MediumRectTemplateLayout. The legacy path uses the requested view
 * type and fixes the height; the current path uses the dynamic rect type and leaves sizing alone.
 */
package com.facebook.ads.internal;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.ads.AdConfig;
import com.facebook.ads.MediumRectTemplateLayout;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdView;

/**
 * AdViewFactory for the Medium Rect ads.
 */
@UiThread
public class MediumRectViewFactory implements AdViewFactory {
    /**
     * Forwards with a null config, so a default AdConfig is used.
     */
    @Override
    public View createView(Context context, NativeAd ad) {
        return createViewWithOptions(context, ad, null);
    }
    
    /**
     * Forwards with a null config, so the legacy options path builds a default AdConfig.
     */
    @Override
    public View createLegacyView(Context context, NativeAd ad, NativeAdView.Type adSize) {
        return createLegacyViewWithOptions(context, ad, adSize, null);
    }

    @Override
    public View createLegacyViewWithOptions(Context context, NativeAd ad, NativeAdView.Type adSize, @Nullable AdConfig adConfig) {
        if (adConfig == null) {
            adConfig = new AdConfig();
        }
        ((NativeAdImpl) ad.getInternalNativeAd()).setTemplateType(TemplateType.fromValue(adSize.getValue()));

        MediumRectTemplateLayout mediumRectLayout = new MediumRectTemplateLayout(context, ad, (TemplateConfig) adConfig.getConfig());
        // Width fills the parent. Height is the type's height times screen density, truncated to
        // whole pixels.
        mediumRectLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (ScreenMetrics.density * adSize.getHeight())));

        return mediumRectLayout;
    }

    @Override
    public View createViewWithOptions(Context context, NativeAd ad, @Nullable AdConfig adConfig) {
        if (adConfig == null) {
            adConfig = new AdConfig();
        }
        ((NativeAdImpl) ad.getInternalNativeAd()).setTemplateType(TemplateType.RECT_DYNAMIC);
        // No layout params are set here, so the parent container decides the size.
        return new MediumRectTemplateLayout(context, ad, (TemplateConfig) adConfig.getConfig());
    }
}
