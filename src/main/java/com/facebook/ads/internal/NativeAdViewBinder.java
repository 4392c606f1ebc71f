/*
 * Adapts the registrar calls to one NativeAdImpl: every variant funnels into register, which gives
 * the main media view the ad and then registers either the given clickables or the container
 * alone. The media and icon variants only add a step before that, either giving a second MediaView
 * the ad or loading the icon image into an ImageView with Glide.
 */
package com.facebook.ads.internal;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;

import java.util.List;

/**
 * Registers the views of a native ad layout on its internal ad.
 */
public class NativeAdViewBinder implements NativeAdViewRegistrar {
    private final NativeAdImpl nativeAd;

    public NativeAdViewBinder(NativeAdApi nativeAd) {
        // The cast throws ClassCastException for any other NativeAdApi, so this binder only works
        // with NativeAdImpl.
        this.nativeAd = (NativeAdImpl) nativeAd;
    }

    @Override
    public NativeAd.MediaType getMediaType() {
        // Video wins over image: an ad with a media URL is VIDEO even when it also has a cover
        // image; with neither, it is UNKNOWN.
        if (nativeAd.isVideoAd()) {
            return NativeAd.MediaType.VIDEO;
        }
        return nativeAd.getAdCoverImage() != null ? NativeAd.MediaType.IMAGE : NativeAd.MediaType.UNKNOWN;
    }

    @Override
    public void registerViews(View container, MediaView mediaView) {
        registerViewsWithMediaAndClickables(container, mediaView, null, null);
    }

    @Override
    public void registerViewsWithMedia(View container, MediaView mediaView, @Nullable MediaView mediaViewContainer) {
        registerViewsWithMediaAndClickables(container, mediaView, mediaViewContainer, null);
    }

    @Override
    public void registerViewsWithIcon(View container, MediaView mediaView, @Nullable ImageView iconView) {
        registerViewsWithIconAndClickables(container, mediaView, iconView, null);
    }

    @Override
    public void registerViewsWithClickables(View container, MediaView mediaView, @Nullable List<View> clickables) {
        registerViewsWithMediaAndClickables(container, mediaView, null, clickables);
    }

    @Override
    public void registerViewsWithMediaAndClickables(View container, MediaView mediaView, @Nullable MediaView mediaViewContainer, @Nullable List<View> clickables) {
        if (mediaViewContainer != null) {
            mediaViewContainer.setNativeAd(nativeAd, false);
        }
        register(container, mediaView, clickables);
    }

    @Override
    public void registerViewsWithIconAndClickables(View container, MediaView mediaView, @Nullable ImageView iconView, @Nullable List<View> clickables) {
        AdImage icon = nativeAd.getAdIcon();
        // Without an icon view or a loaded icon, the image step is skipped, but the views are
        // still registered.
        if (iconView != null && icon != null) {
            Glide.with(iconView.getContext()).load(icon.getUrl()).into(iconView);
        }
        register(container, mediaView, clickables);
    }

    // Like NativeBannerViewBinder: the media view gets the ad, then a null list registers the
    // container alone.
    private void register(View container, MediaView mediaView, @Nullable List<View> clickables) {
        // A null media view is allowed; the ad is then registered on the container or the
        // clickables alone.
        if (mediaView != null) {
            mediaView.setNativeAd(nativeAd, false);
        }
        // An empty list is not null, so it registers no clickable view at all while still counting
        // the impression.
        if (clickables != null) {
            nativeAd.registerViewForInteraction(container, mediaView, clickables);
        } else {
            nativeAd.registerViewForInteraction(container, mediaView);
        }
    }
}
