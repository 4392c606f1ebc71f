package com.facebook.ads.internal;

/**
 * Called before views are registered; the SDK copy has nothing to prepare there.
 */
public class ka {
    public static void a() {
    }
}
