/*
 * Contract for handling a touch on a view together with its ad view tag.
 */
package com.facebook.ads.internal;

import android.view.View;

import com.facebook.ads.NativeAdBase;

public interface ViewTouchHandler {
    void handleViewTouch(View view, NativeAdBase.ViewTag tag);
}
