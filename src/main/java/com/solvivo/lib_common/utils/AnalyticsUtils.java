/*
 * Thin static wrappers that forward an event id, optionally with a parameter map, to the Umeng
 * MobclickAgent.
 */
package com.solvivo.lib_common.utils;

import android.annotation.SuppressLint;
import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import java.util.Map;
import java.util.Random;

public class AnalyticsUtils {

    private static Random random = null;

    @SuppressLint("MissingPermission")
    public static void trackEvent(Context context, String id) {
        MobclickAgent.onEvent(context, id);
    }

    /**
     * The map goes to MobclickAgent unchanged, so its key and value types are whatever the caller
     * supplies.
     */
    public static void trackEventWithParams(Context context, String id, Map params){
        MobclickAgent.onEvent(context, id, params);
    }

}
