package com.facebook.ads.internal.adapters;

import com.facebook.ads.internal.placement.AdPlacementType;

/**
 * An adapter that serves one kind of placement.
 */
public interface AdAdapter {
    AdPlacementType getPlacementType();
}
