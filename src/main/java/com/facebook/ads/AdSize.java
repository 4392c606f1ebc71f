package com.facebook.ads;

import com.facebook.ads.internal.AdSizeType;

import java.io.Serializable;

/**
 * Fixed ad dimensions taken from an internal size.
 */
public class AdSize implements Serializable {
  @Deprecated
  public static final AdSize BANNER_320_50 = new AdSize(AdSizeType.BANNER_320_50);

  public static final AdSize INTERSTITIAL = new AdSize(AdSizeType.INTERSTITIAL);

  public static final AdSize BANNER_HEIGHT_50 = new AdSize(AdSizeType.BANNER_HEIGHT_50);

  public static final AdSize BANNER_HEIGHT_90 = new AdSize(AdSizeType.BANNER_HEIGHT_90);

  public static final AdSize RECTANGLE_HEIGHT_250 = new AdSize(AdSizeType.RECTANGLE_HEIGHT_250);

  private final int width;

  private final int height;

  /**
   * Copies both values out at construction; toAdSizeType() looks the internal size up again from them.
   */
  private AdSize(final AdSizeType internalSize) {
    this.width = internalSize.getWidth();
    this.height = internalSize.getHeight();
  }

  public int getWidth() {
    return width;
  }

  public int getHeight() {
    return height;
  }

  /**
   * Looks up the internal size matching these dimensions.
   */
  public AdSizeType toAdSizeType() {
    return AdSizeType.fromDimensions(width, height);
  }

  @Override
  public boolean equals(final Object o) {
    if (this == o) {
      return true;
    } else if (o == null || getClass() != o.getClass()) {
      return false;
    }

    AdSize size = (AdSize) o;

    if (width != size.width) {
      return false;
    } else if (height != size.height) {
      return false;
    }

    return true;
  }

  @Override
  public int hashCode() {
    // Mixes both values so equal sizes hash alike, e.g. width=320, height=50 gives 31*320+50 = 9970.
    return 31 * width + height;
  }
}
