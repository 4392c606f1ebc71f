/*
 * Gathers static helpers for screen size, navigation bar detection, immersive full screen and
 * finding the Activity behind a Context. hideSystemUi and showSystemUi work as a pair: the first
 * hides the support action bar and sets immersive flags on the Activity's decor view, and the
 * second clears those flags and shows the bar again. isEdgeTouch builds on the size helpers to
 * test whether a touch falls near any screen edge.
 */
package com.solvivo.lib_ijkplayer.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;
import android.graphics.Point;
import android.os.Build;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.view.ContextThemeWrapper;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;

public class ScreenUtils {

    /**
     * Returns 0 when hasNavigationBar reports none; otherwise reads the platform
     * navigation_bar_height dimension in pixels.
     */
    public static int getNavigationBarHeight(Context context) {
        if (!hasNavigationBar(context)) {
            return 0;
        }
        Resources resources = context.getResources();
        int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        //获取NavigationBar的高度
        return resources.getDimensionPixelSize(resourceId);
    }

    /**
     * On API 17 and up, a bar is assumed when the real display size differs from the usable size
     * on either axis. Before that, a bar is assumed when the device has neither a permanent menu
     * key nor a back key.
     */
    public static boolean hasNavigationBar(Context context) {
        boolean hasNavigationBar = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            WindowManager windowManager = getWindowManager(context);
            Display d = windowManager.getDefaultDisplay();
            Point realDisplaySize = new Point();
            Point displaySize = new Point();
            d.getSize(displaySize);
            d.getRealSize(realDisplaySize);
            hasNavigationBar = realDisplaySize.x != displaySize.x || realDisplaySize.y != displaySize.y;
        } else {
            boolean menu = ViewConfiguration.get(context).hasPermanentMenuKey();
            boolean back = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);
            hasNavigationBar = !menu && !back;
        }
        return hasNavigationBar;
    }

    public static int getScreenWidth(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int width = dm.widthPixels;
        return width;
    }


    /**
     * With isContainNavigationBar true, the navigation bar height is added to the metrics height,
     * for example 1794 + 126 = 1920 pixels; otherwise the metrics height is used alone.
     */
    public static int getScreenHeight(Context context, boolean isContainNavigationBar) {
        int height;
        if (isContainNavigationBar) {
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            height = dm.heightPixels + getNavigationBarHeight(context);
        } else {
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            height = dm.heightPixels;
        }
        return height;
    }




    /**
     * Hides a showing support action bar without animation, then enters immersive mode; the action
     * bar step is skipped when no AppCompatActivity is found.
     */
    @SuppressLint("RestrictedApi")
    public static void hideSystemUi(Context context) {
        AppCompatActivity appCompatActivity = getAppCompatActivity(context);
        if (appCompatActivity != null) {
            ActionBar actionBar = appCompatActivity.getSupportActionBar();
            if (actionBar != null && actionBar.isShowing()) {
                actionBar.setShowHideAnimationEnabled(false);
                actionBar.hide();
            }
        }
        enterImmersiveMode(context);
    }

    /**
     * Reverses hideSystemUi in the opposite order: the immersive flags are cleared first, then a
     * hidden action bar is shown without animation.
     */
    @SuppressLint("RestrictedApi")
    public static void showSystemUi(Context context) {
        exitImmersiveMode(context);
        AppCompatActivity appCompatActivity = getAppCompatActivity(context);
        if (appCompatActivity != null) {
            ActionBar actionBar = appCompatActivity.getSupportActionBar();
            if (actionBar != null && !actionBar.isShowing()) {
                actionBar.setShowHideAnimationEnabled(false);
                actionBar.show();
            }
        }
    }

    /**
     * Walks down ContextWrapper base contexts until an Activity is found; returns null for a null
     * context, a context that is not a wrapper, or a chain with no Activity.
     */
    public static Activity getActivity(Context context) {
        if (context == null) {
            return null;
        } else if (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity)context;
            } else {
                return getActivity(((ContextWrapper)context).getBaseContext());
            }
        }

        return null;
    }

    private static void enterImmersiveMode(Context context) {
        int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN |
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        // Sets the flags outright rather than adding them, so any other visibility flags on the
        // decor view are dropped. The sticky immersive flag lets the bars reappear briefly on an
        // edge swipe and then hide again.
        getActivity(context).getWindow().getDecorView().setSystemUiVisibility(uiOptions);
    }

    private static void exitImmersiveMode(Context context) {
        View decorView = getActivity(context).getWindow().getDecorView();
        // Clears only the five flags set on entry and keeps any others.
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() & ~(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY));
    }

    /**
     * Unlike getActivity, this unwraps only the support ContextThemeWrapper, so an
     * AppCompatActivity behind another wrapper type yields null.
     */
    public static AppCompatActivity getAppCompatActivity(Context context) {
        if (context == null) {
            return null;
        } else if (context instanceof AppCompatActivity) {
            return (AppCompatActivity)context;
        } else if (context instanceof ContextThemeWrapper) {
            return getAppCompatActivity(((ContextThemeWrapper)context).getBaseContext());
        }

        return null;
    }

    /**
     * The cast truncates toward zero: 50 dp at density 1.5 gives 75 px, and 10.3 dp at density 2
     * gives 20.
     */
    public static int dpToPx(Context context, float dpValue) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue,
                context.getResources().getDisplayMetrics());
    }

    public static WindowManager getWindowManager(Context context) {
        return (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }

    /**
     * Treats a 50 dp band along each side as the edge. On a 1080 by 1920 screen at density 3 the
     * band is 150 px, so a raw x below 150 or above 930 counts. The height used includes the
     * navigation bar, because raw coordinates span the whole display.
     */
    public static boolean isEdgeTouch(Context context, MotionEvent event) {
        int portraitEdgeSlop = dpToPx(context, 50);
        return event.getRawX() < portraitEdgeSlop ||
                event.getRawX() > ScreenUtils.getScreenWidth(context) - portraitEdgeSlop ||
                event.getRawY() < portraitEdgeSlop ||
                event.getRawY() > ScreenUtils.getScreenHeight(context, true) - portraitEdgeSlop;
    }

}
