package com.facebook.ads;

import com.facebook.ads.internal.AdSizeApi;
import com.facebook.ads.internal.AdFactory;

public class NativeBannerAdView {

  public enum BannerHeight {
    /**
     * Arguments are type indices for AdFactory, not the heights in the constant names.
     */
    HEIGHT_50(4),
    HEIGHT_100(0),
    HEIGHT_120(1);

    private final AdSizeApi size;

    // Resolves the size spec for the given internal type index.
    private BannerHeight(int sizeType) {
      this.size = AdFactory.getInstance().createAdSize(sizeType);
    }

    public int getHeight() {
      return size.getHeight();
    }

    public int getValue() {
      return size.getType();
    }
  }
}
