/*
 * Classifies a file path as image or video by its extension, lower-cased and looked up in two
 * fixed lists; a null path or one with no dot matches neither.
 */
package com.solvivo.lib_common.utils;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Tells picked media apart by the file name's extension.
 */
public class MediaTypeUtils {

    private static final List<String> IMAGES = Arrays.asList("jpg", "jpeg", "png", "gif", "webp", "bmp");
    private static final List<String> VIDEOS = Arrays.asList("mp4", "3gp", "mkv", "webm", "mov", "avi");

    public static boolean isImage(String path) {
        return IMAGES.contains(extension(path));
    }

    public static boolean isVideo(String path) {
        return VIDEOS.contains(extension(path));
    }

    private static String extension(String path) {
        int dot = path == null ? -1 : path.lastIndexOf('.');
        // For "a/Clip.MP4" this yields "mp4", so isVideo is true.
        return dot < 0 ? "" : path.substring(dot + 1).toLowerCase(Locale.ROOT);
    }
}
