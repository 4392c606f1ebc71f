package com.facebook.ads.internal;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the Audience Network's event reporting endpoint; the network is not rebuilt. It
 * keeps each reported event (its params plus "token") in memory, in the order sent.
 */
public class EventTracker {
    private static final List<Map<String, String>> SENT = new ArrayList<>();

    public void track(String token, Map<String, String> params) {
        Map<String, String> event = new HashMap<>(params);
        event.put("token", token);
        SENT.add(event);
    }

    public static List<Map<String, String>> sent() {
        return SENT;
    }
}
