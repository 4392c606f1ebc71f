package com.facebook.ads.internal;

/**
 * AdSizeApi's getHeight and getType under their short names (see AdSizeApi).
 */
public interface dr {
    int b();

    int d();
}
