package com.facebook.ads.internal;

/**
 * The options of an internal native ad, from NativeAdImpl.getDefaultConfig(). Only its type is used.
 */
public class AdViewConfig {
}
