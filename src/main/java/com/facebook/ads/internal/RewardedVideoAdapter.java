/*
 * Base adapter for rewarded video. It reports the REWARDED_VIDEO placement type and stores an
 * index and a metadata object that callers set; subclasses supply the load state and ad count.
 */
package com.facebook.ads.internal;

import com.facebook.ads.AdMetadata;
import com.facebook.ads.internal.adapters.AdAdapter;
import com.facebook.ads.internal.placement.AdPlacementType;

public abstract class RewardedVideoAdapter implements AdAdapter {
    /**
     * Package-private, so code in this package, including subclasses, reads it directly.
     */
    int index;
    AdMetadata listener;

    public void setIndex(int index) {
        this.index = index;
    }

    public abstract boolean isLoaded();

    public abstract int getAdCount();

    public void setListener(AdMetadata listener) {
        this.listener = listener;
    }

    @Override
    public AdPlacementType getPlacementType() {
        return AdPlacementType.REWARDED_VIDEO;
    }
}
