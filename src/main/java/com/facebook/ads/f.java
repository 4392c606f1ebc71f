package com.facebook.ads;

import android.content.Context;
import android.support.annotation.UiThread;

import com.facebook.ads.internal.InterstitialAdImpl;
import com.facebook.ads.internal.AdFactory;

@UiThread
public class f implements Ad {

  /**
   * Every public call forwards here; this class keeps no state of its own.
   */
  private final InterstitialAdImpl a;

  public f(Context context, String placementId) {
    // Passes this instance so the delegate is built around the public ad object.
    this.a = AdFactory.getInstance(context).createInterstitialAd(context, placementId, this);
  }

  public void a(InterstitialAdListener adListener) {
    a.setAdListener(adListener);
  }

  public boolean a() {
    return a.isAdLoaded();
  }

  public boolean b() {
    return a.show();
  }

  @Override
  public void destroy() {
    a.destroy();
  }

  @Override
  public String getPlacementId() {
    return a.getPlacementId();
  }

  @Override
  public boolean isAdInvalidated() {
    return a.isAdInvalidated();
  }

  @Override
  public void loadAd() {
    a.loadAd();
  }

  @Override
  public void loadAdFromBid(final String bid) {
    a.loadAdFromBid(bid);
  }

  @Override
  public void setExtraHints(final ExtraHints extraHints) {
    a.setExtraHints(extraHints);
  }

}
