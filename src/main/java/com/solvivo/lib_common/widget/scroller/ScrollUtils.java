/*
 * Holds a static check, isWithin, that is true when value lies within range of centre, both ends
 * included.
 */
package com.solvivo.lib_common.widget.scroller;

import android.graphics.PathMeasure;

public class ScrollUtils {
    public ScrollUtils() {
    }

    public static boolean isWithin(float value, float centre, float range) {
        return Math.abs(value - centre) <= range;
    }

    private static final PathMeasure pathMeasure = new PathMeasure();
}
