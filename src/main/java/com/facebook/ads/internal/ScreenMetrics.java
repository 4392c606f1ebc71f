package com.facebook.ads.internal;

import android.content.res.Resources;

/**
 * The screen's density, to turn the templates' dp into pixels.
 */
public class ScreenMetrics {
    public static float density = Resources.getSystem().getDisplayMetrics().density;
}
