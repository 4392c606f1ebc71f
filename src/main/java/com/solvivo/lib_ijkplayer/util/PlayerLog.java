package com.solvivo.lib_ijkplayer.util;

import android.util.Log;

/**
 * Writes messages at error level under one fixed tag while enabled.
 */
public class PlayerLog {

    private static boolean enabled = true;

    public static void log(String msg) {
        if (enabled) Log.e("mKPlayer", msg);
    }
}
