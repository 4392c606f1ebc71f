/*
 * Keeps playback positions in memory, keyed by the URL's hashCode, so two URLs with equal hashes
 * share one entry. Null or empty URLs are never stored, and reading them returns 0.
 */
package com.solvivo.lib_ijkplayer.util;

import android.text.TextUtils;

import java.util.LinkedHashMap;

public class PositionCache {

    private static LinkedHashMap<Integer, Long> positionCache = new LinkedHashMap<>();

    public static void savePosition(String url, long position) {
        if (!TextUtils.isEmpty(url)) {
            positionCache.put(url.hashCode(), position);
        }
    }

    public static long getPosition(String url) {
        if (!TextUtils.isEmpty(url) && positionCache.containsKey(url.hashCode())) {
            return positionCache.get(url.hashCode());
        } else {
            return 0;
        }
    }
}
