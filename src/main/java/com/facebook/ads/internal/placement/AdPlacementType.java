package com.facebook.ads.internal.placement;

/**
 * The kinds of placement an adapter serves.
 */
public enum AdPlacementType {
    REWARDED_VIDEO
}
