package com.facebook.ads;

/**
 * Data attached to a rewarded video ad. Only its type is used.
 */
public class AdMetadata {
}
