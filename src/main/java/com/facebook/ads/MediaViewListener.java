package com.facebook.ads;

/**
 * Told what happens in a media view. Only its type is used.
 */
public interface MediaViewListener {
}
