package com.facebook.ads.internal;

/**
 * The internal native ad behind NativeAdBase (see NativeAdImpl).
 */
public interface dk extends NativeAdApi {
}
