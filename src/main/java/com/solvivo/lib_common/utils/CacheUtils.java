package com.solvivo.lib_common.utils;

import android.content.Context;
import android.net.Uri;

import com.solvivo.lib_apidata.utils.FileUtils;

import java.io.File;
import java.io.IOException;
import java.util.Locale;

import okio.BufferedSource;
import okio.Okio;
import okio.Sink;

/**
 * Size and clearing of the app's caches: the internal cache folder (images among them) and the
 * external one (video cache, downloaded apks).
 */
public class CacheUtils {

    /**
     * Copies what the uri points to (a pick from the gallery) into the file, making its folder;
     * false when it cannot be read.
     */
    public static boolean copyToFile(Context context, Uri uri, File file) {
        file.getParentFile().mkdirs();
        try (BufferedSource in = Okio.buffer(Okio.source(context.getContentResolver().openInputStream(uri)));
             Sink out = Okio.sink(file)) {
            in.readAll(out);
            return true;
        } catch (IOException | RuntimeException e) {
            return false;
        }
    }

    /** The size as text, such as "0KB", "512KB" or "1.5MB". */
    public static String getCacheSize(Context context) {
        long bytes = sizeOf(context.getCacheDir()) + sizeOf(context.getExternalCacheDir());
        if (bytes < 1024 * 1024) {
            return bytes / 1024 + "KB";
        }
        return String.format(Locale.US, "%.1fMB", bytes / (1024f * 1024f));
    }

    /** Deletes what the cache folders hold; the folders themselves stay. */
    public static void clearCache(Context context) {
        for (File dir : new File[]{context.getCacheDir(), context.getExternalCacheDir()}) {
            File[] children = dir == null ? null : dir.listFiles();
            if (children != null) {
                for (File child : children) {
                    FileUtils.deleteFileOrDirectory(child);
                }
            }
        }
    }

    private static long sizeOf(File file) {
        if (file == null) {
            return 0;
        }
        File[] children = file.listFiles();
        if (children == null) {
            return file.length();
        }
        long size = 0;
        for (File child : children) {
            size += sizeOf(child);
        }
        return size;
    }
}
