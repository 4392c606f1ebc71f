package com.solvivo.lib_common.browser;

import android.util.Patterns;

/**
 * Tells a web address from a search keyword for the in-app browser.
 */
public class BrowserUrlUtil {

    /**
     * True when the text is a web address, with or without its scheme, such as "example.com" or
     * "https://example.com/a?b=c"; false for words such as "cricket scores".
     */
    public static boolean isUrl(String text) {
        return text != null && Patterns.WEB_URL.matcher(text.trim()).matches();
    }
}
