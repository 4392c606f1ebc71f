package com.solvivo.lib_ijkplayer.player;

import android.content.Context;
import android.text.TextUtils;

import com.solvivo.lib_apidata.threadpool.BackgroundHandler;
import com.solvivo.lib_ijkplayer.util.CacheDirUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Fetches videos before they are played into the video cache (the external cache's "video-cache",
 * which the main screen clears on exit); IjkVideoView plays a fetched file in place of its
 * address. A file is written under a temporary name and renamed once whole, so a video fetched in
 * part is never played.
 */
public class VideoPreloader {
    private static final Set<String> LOADING = Collections.synchronizedSet(new HashSet<String>());

    public static void preload(Context context, List<String> urls) {
        for (final String url : urls) {
            final File file = cacheFile(context, url);
            if (file != null && !file.exists() && LOADING.add(url)) {
                BackgroundHandler.postForIoTasks(new Runnable() {
                    @Override
                    public void run() {
                        fetch(url, file);
                        LOADING.remove(url);
                    }
                });
            }
        }
    }

    /** The fetched file of a video, or null while it is not whole in the cache. */
    public static String getCachedPath(Context context, String url) {
        File file = cacheFile(context, url);
        return file != null && file.exists() ? file.getPath() : null;
    }

    private static File cacheFile(Context context, String url) {
        String dir = CacheDirUtils.getOrCreateCacheDir(context, "video-cache");
        return dir == null || TextUtils.isEmpty(url) ? null : new File(dir, String.valueOf(url.hashCode()));
    }

    private static void fetch(String url, File file) {
        File part = new File(file.getPath() + ".part");
        try (InputStream in = new URL(url).openStream(); OutputStream out = new FileOutputStream(part)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            part.delete();
            return;
        }
        part.renameTo(file);
    }
}
