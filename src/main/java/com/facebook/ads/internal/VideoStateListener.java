package com.facebook.ads.internal;

/**
 * Told about the state of an ad's video. Only its type is used.
 */
public interface VideoStateListener {
}
