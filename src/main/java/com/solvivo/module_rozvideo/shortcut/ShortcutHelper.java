package com.solvivo.module_rozvideo.shortcut;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.drawable.Icon;
import android.os.Build;

import com.solvivo.lib_apidata.Constants;

/**
 * Puts a shortcut to one of the app's screens on the launcher: pinned through the shortcut
 * manager where the launcher supports it (the launcher answers to ShortcutReceiver), else asked
 * for by the launcher's install broadcast.
 */
public class ShortcutHelper {

    /**
     * @param appName   the shortcut's id, so the app asks for one shortcut only
     * @param label     the text under the icon
     * @param className the screen the shortcut opens
     */
    public static void addShortcut(Context context, String appName, String label, int iconRes, String className) {
        Intent target = new Intent(Intent.ACTION_MAIN).setClassName(context, className)
                .addCategory(Intent.CATEGORY_LAUNCHER);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ShortcutManager manager = context.getSystemService(ShortcutManager.class);
            if (manager != null && manager.isRequestPinShortcutSupported()) {
                ShortcutInfo shortcut = new ShortcutInfo.Builder(context, appName)
                        .setShortLabel(label)
                        .setIcon(Icon.createWithResource(context, iconRes))
                        .setIntent(target)
                        .build();
                PendingIntent pinned = PendingIntent.getBroadcast(context, 0, new Intent(context, ShortcutReceiver.class), 0);
                manager.requestPinShortcut(shortcut, pinned.getIntentSender());
                return;
            }
        }
        Intent install = new Intent(Constants.ACTION_ADD_SHORTCUT);
        install.putExtra("duplicate", false);
        install.putExtra(Intent.EXTRA_SHORTCUT_NAME, label);
        install.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, Intent.ShortcutIconResource.fromContext(context, iconRes));
        install.putExtra(Intent.EXTRA_SHORTCUT_INTENT, target);
        context.sendBroadcast(install);
    }
}
