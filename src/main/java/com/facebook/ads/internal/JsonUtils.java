package com.facebook.ads.internal;

import org.json.JSONObject;

/**
 * JSON text of maps, lists and plain values.
 */
public class JsonUtils {
    public static String toJsonString(Object value) {
        return String.valueOf(JSONObject.wrap(value));
    }
}
