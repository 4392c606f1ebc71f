package com.facebook.ads.internal;

/**
 * The kind of native ad that a request asks for.
 */
public enum AdType {
    NATIVE_UNKNOWN,
    NATIVE_BANNER
}
