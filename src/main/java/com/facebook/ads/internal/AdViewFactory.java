package com.facebook.ads.internal;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;

import com.facebook.ads.AdConfig;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdView;

/**
 * Builds template views for native ads. The legacy methods take a NativeAdView.Type that fixes the
 * rendered size; adConfig may be null on the WithOptions methods.
 */
public interface AdViewFactory {
    /**
     * Creates a view for the given native ad
     *
     * @param context Context
     * @param nativeAd The native ad whose parameters will be used
     * @return Returns an instance of ad layout
     */
    View createView(Context context, NativeAd nativeAd);

    /**
     * Creates a view whose size is based on the given ad view type
     *
     * @param context Context
     * @param ad The native ad whose parameters will be used
     * @param adSize type which details how big the ad is to be rendered
     * @return intance of ad layout
     */
    @Deprecated
    View createLegacyView(Context context, NativeAd ad, NativeAdView.Type adSize);

    /**
     * Creates a view whose size is based on the given ad view type
     *
     * @param context  Context
     * @param ad The native ad whose parameters will be used
     * @param adSize type which details how big the ad is to be rendered
     * @param adConfig Configuration for various components of the ads
     * @return instance of ad layout
     */
    @Deprecated
    View createLegacyViewWithOptions(Context context, NativeAd ad, NativeAdView.Type adSize, @Nullable AdConfig adConfig);

    /**
     * Creates a view for the given native ad
     *
     * @param context Context
     * @param ad the native ad whose parameters will be used
     * @param adConfig Configuration for various components of the ads
     * @return instance of ad layout
     */

    View createViewWithOptions(Context context, NativeAd ad, @Nullable AdConfig adConfig);
}
