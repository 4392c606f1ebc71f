package com.solvivo.lib_common.utils;

import android.app.Activity;

/**
 * Activity state checks.
 */
public class ActivityUtils {

    /** True while the activity exists and is neither finishing nor destroyed. */
    public static boolean isAvailable(Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }
}
