package com.facebook.ads.internal;

import android.view.View;

import com.facebook.ads.NativeAdBase;

/**
 * Marks a view with the part of the ad layout that it shows.
 */
public class ViewTagHelper {
    public static void applyTag(View view, NativeAdBase.ViewTag tag) {
        view.setTag(tag);
    }
}
