package com.facebook.ads;

import android.support.annotation.Nullable;

public class ExtraHints {

  private String a;

  /**
   * May remain null, so callers of b() must handle a missing value.
   */
  @Nullable
  private String b;

  public String a() {
    return a;
  }

  @Nullable
  public String b() {
    return b;
  }

}
