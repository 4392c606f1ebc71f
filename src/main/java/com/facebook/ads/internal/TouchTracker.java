/*
 * Returns false from every touch, so recording never consumes an event; getTouchEvents hands back
 * the live list, which grows with each touch.
 */
package com.facebook.ads.internal;

import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Records the touches on an ad's views: action, position in the view and time.
 */
public class TouchTracker implements View.OnTouchListener {
    private final List<Map<String, Object>> touchEvents = new ArrayList<>();

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        Map<String, Object> touch = new HashMap<>();
        touch.put("action", event.getActionMasked());
        // Coordinates are truncated to whole pixels relative to the view; for example, 12.7
        // becomes 12.
        touch.put("x", (int) event.getX());
        touch.put("y", (int) event.getY());
        touch.put("time", event.getEventTime());
        touchEvents.add(touch);
        return false;
    }

    public Object getTouchEvents() {
        return touchEvents;
    }
}
