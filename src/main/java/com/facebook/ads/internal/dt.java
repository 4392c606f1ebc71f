package com.facebook.ads.internal;

import android.view.View;

import com.facebook.ads.MediaView;

import java.util.List;

/**
 * NativeBannerViewRegistrar's registerViewsWithClickables under its short name.
 */
public interface dt {
    void a(View container, MediaView mediaView, List<View> clickables);
}
