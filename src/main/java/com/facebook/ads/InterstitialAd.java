package com.facebook.ads;

import android.content.Context;

/**
 * The readable form of f: a full-screen ad for one placement.
 */
public class InterstitialAd extends f {
  public InterstitialAd(Context context, String placementId) {
    super(context, placementId);
  }

  public void setAdListener(InterstitialAdListener adListener) {
    a(adListener);
  }

  public boolean isAdLoaded() {
    return a();
  }

  /**
   * Shows the loaded ad; false when there is none to show.
   */
  public boolean show() {
    return b();
  }
}
