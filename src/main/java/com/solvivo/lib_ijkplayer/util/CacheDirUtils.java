/*
 * Builds the path of a named folder inside the external cache directory and creates it if absent;
 * returns null when there is no external cache.
 */
package com.solvivo.lib_ijkplayer.util;

import android.content.Context;

import java.io.File;

public class CacheDirUtils {

    public static String getOrCreateCacheDir(Context context, String name) {
        String cacheDir = null;
        if (context.getExternalCacheDir() != null) {
            cacheDir = context.getExternalCacheDir().toString() + File.separator + name;
            File cacheDirFile = new File(cacheDir);
            if (!cacheDirFile.exists()) cacheDirFile.mkdir();
        }
        return cacheDir;
    }
}
