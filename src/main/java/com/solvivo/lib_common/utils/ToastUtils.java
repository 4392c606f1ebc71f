/*
 * Shows short or long messages at the bottom or center of the screen through one shared Toast.
 * ensureToast creates it on first use, and later calls reuse it, changing its text, duration and
 * gravity.
 */
package com.solvivo.lib_common.utils;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

import com.solvivo.lib_common.R;

public class ToastUtils {
    /**
     * The shared instance is built with whichever context is passed first. Reusing it means a new
     * message replaces the one on screen rather than queueing behind it.
     */
    private static Toast toast;

    /**
     * tip is a string resource id, and setText(int) resolves it.
     */
    public static void showBottomToast(Context context, int  tip){
        ensureToast(context);
        toast.setText(tip);
        toast.setDuration(Toast.LENGTH_SHORT);
        // The bottom variants lift the toast by the default_toast_y_offset dimension, while the
        // center variants use no offset.
        toast.setGravity(Gravity.BOTTOM, 0,
                context.getResources().getDimensionPixelSize(R.dimen.default_toast_y_offset));
        toast.show();
    }

    public static void showBottomToast(Context context, String tip){
        ensureToast(context);
        toast.setText(tip);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.BOTTOM, 0,
                context.getResources().getDimensionPixelSize(R.dimen.default_toast_y_offset));
        toast.show();
    }

    public static void showBottomLongToast(Context context, String tip){
        ensureToast(context);
        toast.setText(tip);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setGravity(Gravity.BOTTOM, 0,
                context.getResources().getDimensionPixelSize(R.dimen.default_toast_y_offset));
        toast.show();
    }

    public static void showCenterToast(Context context, int tip){
        ensureToast(context);
        toast.setText(tip);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    public static void showCenterToast(Context context, String tip){
        ensureToast(context);
        toast.setText(tip);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    private static void ensureToast(Context context){
        if(toast == null) toast = Toast.makeText(context,"",Toast.LENGTH_SHORT);
    }

}
