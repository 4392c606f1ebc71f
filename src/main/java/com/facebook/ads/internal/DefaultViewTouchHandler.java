package com.facebook.ads.internal;

import android.view.View;

import com.facebook.ads.NativeAdBase;

/**
 * Tags the given view when both the view and the tag are present.
 */
public class DefaultViewTouchHandler implements ViewTouchHandler {
    @Override
    public void handleViewTouch(final View view, final NativeAdBase.ViewTag tag) {
        // A null view or tag is ignored, so callers may pass either without checking.
        if (view == null || tag == null) {
            return;
        }

        ViewTagHelper.applyTag(view, tag);
    }
}
