package com.solvivo.lib_push.util;

import android.content.Context;

import com.solvivo.lib_apidata.utils.CheckUtils;

/**
 * Push needs Google Play services on the device, which delivers the messages.
 */
public class PushUtil {

    public static boolean isAvailable(Context context) {
        return CheckUtils.isAppInstalled(context, "com.google.android.gms");
    }
}
