package com.facebook.ads.internal;

/**
 * The size of an ad template and its type id; dr names the getters a to d in this order.
 */
public interface AdSizeApi extends dr {
    int getWidth();

    int getHeight();

    int getMinHeight();

    int getType();

    @Override
    default int b() {
        return getHeight();
    }

    @Override
    default int d() {
        return getType();
    }
}
