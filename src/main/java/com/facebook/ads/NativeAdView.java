package com.facebook.ads;

import com.facebook.ads.internal.TemplateType;

/**
 * The fixed sizes of the native ad templates.
 */
public class NativeAdView {

  public enum Type {
    HEIGHT_300(2),
    HEIGHT_400(3);

    /**
     * The template type id.
     */
    private final int value;

    private Type(int value) {
      this.value = value;
    }

    public int getValue() {
      return value;
    }

    public int getHeight() {
      return TemplateType.fromValue(value).getHeight();
    }
  }
}
