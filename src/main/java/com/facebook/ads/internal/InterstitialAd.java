package com.facebook.ads.internal;

import android.support.annotation.UiThread;

import com.facebook.ads.Ad;
import com.facebook.ads.AdFlag;
import com.facebook.ads.ExtraHints;
import com.facebook.ads.InterstitialAdListener;

import java.util.EnumSet;

/**
 * An interstitial ad
 */
@UiThread
public interface InterstitialAd extends Ad {
    /**
     * Set the listener for this interstitial
     *
     * @param listener The listener to call when events specific to this interstitial occur
     */
    void setAdListener(final InterstitialAdListener listener);

    /**
     * The flags select extra show behaviour; showWithPlacement also passes a placement name.
     */
    void show(EnumSet<AdFlag> flags);
    void showWithPlacement(EnumSet<AdFlag> flags, String placement);

    /**
     * Loaded and shown are reported separately, so an ad can be loaded but not yet shown.
     */
    boolean isAdLoaded();
    boolean isAdShown();

    @Override
    void setExtraHints(ExtraHints extraHints);
}
