/*
 * Contract for registering a native ad layout with the ad. The base call takes the container and a
 * media view. Variants add an optional second media view, an icon image view, a list of clickable
 * views, or media or icon together with clickables. The ad's media type is also exposed.
 */
package com.facebook.ads.internal;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;

import java.util.List;

/**
 * Registers the views of a native ad layout.
 */
public interface NativeAdViewRegistrar {

    NativeAd.MediaType getMediaType();

    void registerViews(View container, MediaView mediaView);

    void registerViewsWithMedia(View container, MediaView mediaView, @Nullable MediaView mediaViewContainer);

    void registerViewsWithIcon(View container, MediaView mediaView, @Nullable ImageView iconView);

    void registerViewsWithClickables(View container, MediaView mediaView, @Nullable List<View> clickables);

    void registerViewsWithMediaAndClickables(View container, MediaView mediaView, @Nullable MediaView mediaViewContainer, @Nullable List<View> clickables);

    void registerViewsWithIconAndClickables(View container, MediaView mediaView, @Nullable ImageView iconView, @Nullable List<View> clickables);

}
