package com.solvivo.lib_common.utils;

import java.util.Locale;

/**
 * Counts as the app shows them.
 */
public class NumberUtils {

    /**
     * Counts under 1000 as they are; above, in thousands or millions with one decimal that is
     * dropped when it is zero: 999, 1.2K, 15K, 3.4M.
     */
    public static String formatCount(int count) {
        if (count < 1000) {
            return String.valueOf(count);
        }
        boolean millions = count >= 1000000;
        String text = String.format(Locale.US, "%.1f", Math.floor(count / (millions ? 100000.0 : 100.0)) / 10);
        return (text.endsWith(".0") ? text.substring(0, text.length() - 2) : text) + (millions ? "M" : "K");
    }
}
