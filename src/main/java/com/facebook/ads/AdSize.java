package com.facebook.ads;

import com.facebook.ads.internal.AdSizeType;

import java.io.Serializable;

/**
 * Fixed ad dimensions taken from an internal size.
 */
public class AdSize implements Serializable {
  @Deprecated
  public static final AdSize a = new AdSize(AdSizeType.BANNER_320_50);

  public static final AdSize b = new AdSize(AdSizeType.INTERSTITIAL);

  public static final AdSize c = new AdSize(AdSizeType.BANNER_HEIGHT_50);

  public static final AdSize d = new AdSize(AdSizeType.BANNER_HEIGHT_90);

  public static final AdSize e = new AdSize(AdSizeType.RECTANGLE_HEIGHT_250);

  public static final AdSize BANNER_HEIGHT_50 = c;

  public static final AdSize BANNER_HEIGHT_90 = d;

  public static final AdSize RECTANGLE_HEIGHT_250 = e;

  private final int f;

  private final int g;

  /**
   * Copies both values out at construction; c() looks the internal size up again from them.
   */
  private AdSize(final AdSizeType internalSize) {
    this.f = internalSize.getWidth();
    this.g = internalSize.getHeight();
  }

  public int a() {
    return f;
  }

  public int b() {
    return g;
  }

  /**
   * Looks up the internal size matching these dimensions.
   */
  public AdSizeType c() {
    return AdSizeType.fromDimensions(f, g);
  }

  @Override
  public boolean equals(final Object o) {
    if (this == o) {
      return true;
    } else if (o == null || getClass() != o.getClass()) {
      return false;
    }

    AdSize size = (AdSize) o;

    if (f != size.f) {
      return false;
    } else if (g != size.g) {
      return false;
    }

    return true;
  }

  @Override
  public int hashCode() {
    // Mixes both values so equal sizes hash alike, e.g. f=320, g=50 gives 31*320+50 = 9970.
    return 31 * f + g;
  }
}
