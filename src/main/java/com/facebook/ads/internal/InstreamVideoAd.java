/*
 * Contract for an in-stream video ad: an Ad with its own listener, load and validity checks and
 * optional ad data, which also redeclares the Ad lifecycle methods it inherits.
 */
package com.facebook.ads.internal;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.facebook.ads.Ad;
import com.facebook.ads.ExtraHints;
import com.facebook.ads.InstreamVideoAdListener;

public interface InstreamVideoAd extends Ad {
    void setAdListener(@Nullable InstreamVideoAdListener adListener);

    boolean isLoaded();

    boolean isAdValid();

    /**
     * May return null, so callers must check the bundle before reading it.
     */
    @Nullable Bundle getAdData();

    // From the Ad interface
    @Override
    void destroy();
    @Override
    String getPlacementId();
    @Override
    boolean isAdInvalidated();
    @Override
    void loadAd();
    @Override
    void loadAdFromBid(String bid);
    @Override
    void setExtraHints(ExtraHints extraHints);
}
