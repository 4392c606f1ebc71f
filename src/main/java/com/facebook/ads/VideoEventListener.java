package com.facebook.ads;

/**
 * Told about the playback of an ad's video. Only its type is used.
 */
public interface VideoEventListener {
}
