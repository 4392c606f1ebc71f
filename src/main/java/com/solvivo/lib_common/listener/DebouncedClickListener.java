package com.solvivo.lib_common.listener;

import android.os.SystemClock;
import android.view.View;

/**
 * Hands a click on only when the last one it handed on was at least half a second ago, so a
 * double tap does not open a screen or send a request twice. One instance may serve several
 * views: they share the pause.
 */
public class DebouncedClickListener implements View.OnClickListener {

    private static final long MIN_INTERVAL_MS = 500;

    private final View.OnClickListener listener;
    private long lastClickTime = -MIN_INTERVAL_MS;

    public DebouncedClickListener(View.OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClickTime >= MIN_INTERVAL_MS) {
            lastClickTime = now;
            listener.onClick(v);
        }
    }
}
