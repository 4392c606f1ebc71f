/*
 * Binds native banner views to an ad. The constructor takes the ad as a NativeAdImpl and marks it
 * as a native banner. Registration binds the icon view to the ad, then registers the container for
 * interaction, with or without an explicit list of clickable views.
 */
package com.facebook.ads.internal;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;

import com.facebook.ads.MediaView;

import java.util.List;

public class NativeBannerViewBinder implements NativeBannerViewRegistrar {
    private final NativeAdImpl nativeAd;

    public NativeBannerViewBinder(Context context, String placementId, final NativeAdApi nativeAd) {
        // The cast requires a NativeAdImpl, or a ClassCastException is thrown; the context and
        // placement id are not kept.
        this.nativeAd = (NativeAdImpl) nativeAd;
        this.nativeAd.setAdNetworkType(AdType.NATIVE_BANNER);
    }

    @Override
    public void registerViews(final View container, MediaView iconView) {
        registerViewsWithClickables(container, iconView, null);
    }

    @Override
    public void registerViewsWithClickables(final View container, final MediaView iconView, @Nullable List<View> clickables) {
        // A null icon view skips binding but is still passed on to registration.
        if (iconView != null) {
            iconView.setNativeAd(nativeAd, true);
        }
        // A null list picks the overload without clickables, so registerViews behaves the same as
        // passing null.
        if (clickables != null) {
            nativeAd.registerViewForInteraction(container, iconView, clickables);
        } else {
            nativeAd.registerViewForInteraction(container, iconView);
        }
    }


}
