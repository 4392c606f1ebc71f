package com.jaeger.library;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;

/**
 * Stand-in for StatusBarUtil 1.5 (not served), with the two calls the app makes, named as it
 * calls them.
 */
public class StatusBarUtil {

    /** A transparent status bar, so the screen's own background shows behind it. */
    public static void a(Activity activity) {
        activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
    }

    /** Dark status bar icons, readable over a light screen. */
    public static void b(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
}
