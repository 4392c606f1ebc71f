package com.facebook.ads;

import com.facebook.ads.internal.hb;

import java.io.Serializable;

/**
 * Fixed ad dimensions taken from an internal size.
 */
public class c implements Serializable {
  @Deprecated
  public static final c a = new c(hb.BANNER_320_50);

  public static final c b = new c(hb.INTERSTITIAL);

  public static final c c = new c(hb.BANNER_HEIGHT_50);

  public static final c d = new c(hb.BANNER_HEIGHT_90);

  public static final c e = new c(hb.RECTANGLE_HEIGHT_250);

  private final int f;

  private final int g;

  /**
   * Copies both values out at construction; c() looks the internal size up again from them.
   */
  private c(final hb internalSize) {
    this.f = internalSize.a();
    this.g = internalSize.b();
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
  public hb c() {
    return hb.a(f, g);
  }

  @Override
  public boolean equals(final Object o) {
    if (this == o) {
      return true;
    } else if (o == null || getClass() != o.getClass()) {
      return false;
    }

    c size = (c) o;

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
