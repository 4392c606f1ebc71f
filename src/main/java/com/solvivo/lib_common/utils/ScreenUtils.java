package com.solvivo.lib_common.utils;

import android.content.Context;

/**
 * Screen size and dp conversion, in pixels, as the player's {@link
 * com.solvivo.lib_ijkplayer.util.ScreenUtils} measures them.
 */
public class ScreenUtils {

    public static int getScreenWidth(Context context) {
        return com.solvivo.lib_ijkplayer.util.ScreenUtils.getScreenWidth(context);
    }

    /** The usable height, without the navigation bar. */
    public static int getScreenHeight(Context context) {
        return com.solvivo.lib_ijkplayer.util.ScreenUtils.getScreenHeight(context, false);
    }

    public static int dp2px(Context context, float dp) {
        return com.solvivo.lib_ijkplayer.util.ScreenUtils.dpToPx(context, dp);
    }
}
