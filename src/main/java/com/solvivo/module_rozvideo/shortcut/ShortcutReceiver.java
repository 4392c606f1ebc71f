package com.solvivo.module_rozvideo.shortcut;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

public class ShortcutReceiver extends BroadcastReceiver {
    @Override
    public IBinder peekService(Context context, Intent intent) {
        return super.peekService(context, intent);
    }

    /**
     * onReceive is empty, so every broadcast delivered to this receiver is ignored.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
