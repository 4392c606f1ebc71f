package com.facebook.ads;

import com.facebook.ads.internal.dq;
import com.facebook.ads.internal.fk;

public class j {
  /**
   * Fetched once per instance from fk, not on each a() call.
   */
  private final dq a = fk.a().d();

  public dq a() {
    return a;
  }
}
