package com.facebook.ads.internal;

/**
 * The size of an ad template and its type id.
 */
public interface AdSizeApi {
    int getWidth();

    int getHeight();

    int getMinHeight();

    int getType();
}
