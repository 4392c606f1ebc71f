package com.solvivo.lib_ijkplayer.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.widget.ImageView;

/**
 * Shows the battery's charge on the full-screen controller: registered for
 * ACTION_BATTERY_CHANGED, it sets the image's level (0-10000), which the clip drawable
 * mkplayer_battery_level fills to.
 */
public class BatteryReceiver extends BroadcastReceiver {
    private final ImageView batteryView;

    public BatteryReceiver(ImageView batteryView) {
        this.batteryView = batteryView;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
        int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
        batteryView.setImageLevel(level * 10000 / scale);
    }
}
