/*
 * Writes log lines under a single tag at info, warn or error level. Each line is prefixed with the
 * current thread name and a "(File:line)" caller marker found by walking the stack. Before
 * formatting, error replaces the first Throwable argument with its stack trace text, so the trace
 * appears inside the message.
 */
package com.pelrenex.android.ads.internal.util;

import android.text.TextUtils;
import android.util.Log;

public final class Logger {

    public static void info(String format, Object... args) {
        Log.i("PelrenexSDK", buildMessage(format, args));
    }

    public static void warn(String format, Object... args) {
        Log.w("PelrenexSDK", buildMessage(format, args));
    }

    public static void error(String format, Object... args) {
        int size = args.length;
        for (int i = 0; i < size; i++) {
            if (args[i] instanceof Throwable) {
                String stack = Log.getStackTraceString((Throwable) args[i]);
                // Falls back to toString when the stack trace text is empty. Only the first
                // Throwable is replaced, and the change is made in the caller's args array itself.
                args[i] = TextUtils.isEmpty(stack) ? args[i].toString() : stack;
                break;
            }
        }
        Log.e("PelrenexSDK", buildMessage(format, args));
    }

    private static String buildMessage(String format, Object... args) {
        // Formatting is skipped only when args is null. A call with no arguments passes an empty
        // array, so the text still goes through String.format and any literal % in it must be
        // escaped.
        if (args != null) {
            format = String.format(format, args);
        }
        StackTraceElement[] trace = new Throwable().fillInStackTrace().getStackTrace();
        //trace[0] is this method
        //trace[1] is info(), warn() or error()
        //we need to find the caller point of where to be logged
        String caller = "<unknown>";
        // Starts at index 2 to pass over buildMessage and the public level method; "<unknown>"
        // remains only if no frame is taken.
        for (int i = 2; i < trace.length; i++) {
            if (trace[i].getClass().equals(Logger.class)) {
                continue;
            }
            caller = String.format("(%s:%s)", trace[i].getFileName(), trace[i].getLineNumber());
            break;
        }
        String name = Thread.currentThread().getName();
        return String.format("[thread-%s] %s %s", name, caller, format);
    }

}
