package com.facebook.ads;

import android.support.annotation.Nullable;

public class ExtraHints {

  private String hints;

  /**
   * May remain null, so callers of getMediationData() must handle a missing value.
   */
  @Nullable
  private String mediationData;

  public String getHints() {
    return hints;
  }

  @Nullable
  public String getMediationData() {
    return mediationData;
  }

}
