package com.facebook.ads;

import android.content.Context;
import android.support.annotation.UiThread;

import com.facebook.ads.internal.InterstitialAdImpl;
import com.facebook.ads.internal.AdFactory;

/**
 * A full-screen ad for one placement.
 */
@UiThread
public class InterstitialAd implements Ad {

  /**
   * Every public call forwards here; this class keeps no state of its own.
   */
  private final InterstitialAdImpl internalAd;

  public InterstitialAd(Context context, String placementId) {
    // Passes this instance so the delegate is built around the public ad object.
    this.internalAd = AdFactory.getInstance(context).createInterstitialAd(context, placementId, this);
  }

  public void setAdListener(InterstitialAdListener adListener) {
    internalAd.setAdListener(adListener);
  }

  public boolean isAdLoaded() {
    return internalAd.isAdLoaded();
  }

  /**
   * Shows the loaded ad; false when there is none to show.
   */
  public boolean show() {
    return internalAd.show();
  }

  @Override
  public void destroy() {
    internalAd.destroy();
  }

  @Override
  public String getPlacementId() {
    return internalAd.getPlacementId();
  }

  @Override
  public boolean isAdInvalidated() {
    return internalAd.isAdInvalidated();
  }

  @Override
  public void loadAd() {
    internalAd.loadAd();
  }

  @Override
  public void loadAdFromBid(final String bid) {
    internalAd.loadAdFromBid(bid);
  }

  @Override
  public void setExtraHints(final ExtraHints extraHints) {
    internalAd.setExtraHints(extraHints);
  }

}
