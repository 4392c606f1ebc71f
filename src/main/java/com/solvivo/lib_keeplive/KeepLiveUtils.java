package com.solvivo.lib_keeplive;

import android.content.Context;

import com.solvivo.lib_common.report.ReportLogger;

/**
 * Keep-alive helpers: the app's wake-ups (sync runs, pushes) tell the log server that the
 * install is still alive.
 */
public class KeepLiveUtils {

    /**
     * Sends one keep-alive message to the server: the action as the log type, with its label.
     */
    public static void sendM2S(Context context, String action, String label) {
        new ReportLogger.ReportLoggerBuilder().build(context).reportLog(action, "keeplive", label);
    }
}
