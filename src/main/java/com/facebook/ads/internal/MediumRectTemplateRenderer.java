/*
 * Renderer contract for medium rectangle templates: it fills a medium rect layout from the ad, its
 * template config and view config, and gives access to a delegate renderer.
 */
package com.facebook.ads.internal;

import android.content.Context;

import com.facebook.ads.MediumRectTemplateLayout;
import com.facebook.ads.NativeAd;

public interface MediumRectTemplateRenderer extends TemplateRendererApi {

    /**
     * Renders medium rectangle ads
     */
    void renderMediumRect(MediumRectTemplateLayout mediumRectTemplateLayout, AdViewConfig adViewConfig,
                          Context context, NativeAd ad, TemplateConfig nativeAdLayout);

    TemplateRendererApi getDelegate();
}
