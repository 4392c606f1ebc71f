package com.facebook.ads;

/**
 * An ad of any format: the calls that every ad answers.
 */
public interface Ad {
  void destroy();

  String getPlacementId();

  boolean isAdInvalidated();

  void loadAd();

  void loadAdFromBid(String bid);

  void setExtraHints(ExtraHints extraHints);
}
