/*
 * Internal contract of a native ad. It covers setup calls (placement, media cache flag, listener,
 * hints, network type), loading and destroying, state checks, and read access to the ad's text,
 * images, links and tracking ids. NativeBannerViewBinder casts an instance of this contract to
 * NativeAdImpl, so that binder only accepts that implementation.
 */
package com.facebook.ads.internal;

import android.support.annotation.Nullable;
import android.view.View;

import com.facebook.ads.ExtraHints;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdListener;

/**
 * Internal contract of a native ad and its assets.
 */
public interface NativeAdApi {
    void notifyImpressionLogged();

    void notifyAdClicked();

    void unregisterViews();

    void setMediaView(MediaView mediaView);

    void setAdListener(NativeAdListener nativeAdListener, NativeAdBase nativeAdBase);

    void setTouchListener(View.OnTouchListener onTouchListener);

    void setPlacementId(String placementId);

    void setPlacementIdWithType(String placementId, NativeAdBase.MediaCacheFlag nativeAdType);

    void setAdType(NativeAdBase.MediaCacheFlag nativeAdType);

    void setAdChoicesEnabled(boolean adChoicesEnabled);

    void setExtraHints(ExtraHints extraHints);

    /**
     * NativeBannerViewBinder calls this with AdType.NATIVE_BANNER as soon as it is constructed.
     */
    void setAdNetworkType(AdType adNetworkType);

    void destroyAd();

    void setIconView(MediaView iconView);

    void loadAd();

    String getAdTitle();

    boolean isAdLoaded();

    boolean isVideoAd();

    boolean isAdValid();

    @Nullable
    AdImage getAdIcon();

    @Nullable
    AdImage getAdCoverImage();

    @Nullable
    String getAdBody();

    @Nullable
    String getAdSocialContext();

    @Nullable
    String getAdCallToAction();

    @Nullable
    String getAdAdvertiserName();

    @Nullable
    String getAdSponsoredText();

    @Nullable
    String getAdChoicesText();

    @Nullable
    String getAdChoicesLinkUrl();

    @Nullable
    String getAdLinkDescription();

    @Nullable
    String getAdHeadline();

    @Nullable
    String getAdPreviewUrl();

    /**
     * Deprecated and nullable; new callers should not depend on it.
     */
    @Nullable
    @Deprecated
    AdWebViewData getAdWebViewData();

    @Nullable
    String getAdUrl();

    @Nullable
    AdImage getAdCoverIconView();

    @Nullable
    String getAdPlacementId();

    @Nullable
    String getAdRequestId();

    @Nullable
    String getAdSlotId();

    @Nullable
    String getAdTrackingId();
}
