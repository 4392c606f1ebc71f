/*
 * Implements Ad by forwarding every call unchanged to the wrapped dw, adding no state or checks;
 * annotated for UI-thread use.
 */
package com.facebook.ads;

import android.support.annotation.UiThread;

import com.facebook.ads.internal.dw;

@UiThread
public class n implements Ad {

  private dw a;

  /**
   * A null argument is accepted here and fails only at the first forwarded call.
   */
  public n(dw a) {
    this.a = a;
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
