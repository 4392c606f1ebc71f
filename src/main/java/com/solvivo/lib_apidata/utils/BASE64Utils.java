/*
 * Decodes Base64 text with Android's default flags and reads the resulting bytes as UTF-8.
 */
package com.solvivo.lib_apidata.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * Base64 text decoding.
 */
public class BASE64Utils {

    public static String BASE64ToStr(String base64) {
        return new String(Base64.decode(base64, Base64.DEFAULT), StandardCharsets.UTF_8);
    }
}
