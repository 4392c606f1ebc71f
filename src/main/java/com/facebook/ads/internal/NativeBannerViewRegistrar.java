package com.facebook.ads.internal;

import android.support.annotation.Nullable;
import android.view.View;

import com.facebook.ads.MediaView;

import java.util.List;

/**
 * Registers the views of a native banner layout; the icon view is a MediaView.
 */
public interface NativeBannerViewRegistrar {
    void registerViews(View container, MediaView iconView);

    void registerViewsWithClickables(View container, MediaView iconView, @Nullable List<View> clickables);
}
