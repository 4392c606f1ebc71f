/*
 * Renderer contract for native banner templates: it extends the general template renderer with a
 * banner render step and gives access to a delegate renderer.
 */
package com.facebook.ads.internal;

import android.content.Context;

import com.facebook.ads.BannerTemplateLayout;
import com.facebook.ads.NativeBannerAd;

public interface BannerTemplateRenderer extends TemplateRendererApi {
    void renderBanner(Context context, NativeBannerAd nativeBannerAd, TemplateConfig nativeAdLayout, BannerTemplateLayout nativeBannerAdLayout, AdViewConfig adViewConfig);

    TemplateRendererApi getDelegate();
}
