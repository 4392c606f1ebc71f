package com.facebook.ads;

import com.facebook.ads.internal.dq;
import com.facebook.ads.internal.AdFactory;

public class j {
  /**
   * Fetched once per instance from AdFactory, not on each a() call.
   */
  private final dq a = AdFactory.getInstance().getSettings();

  public dq a() {
    return a;
  }
}
