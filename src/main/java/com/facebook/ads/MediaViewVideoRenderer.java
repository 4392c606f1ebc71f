package com.facebook.ads;

/**
 * Plays the video of a media view. Only its type is used.
 */
public class MediaViewVideoRenderer {
}
