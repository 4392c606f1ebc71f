package com.facebook.ads;

import android.content.Context;
import android.widget.TextView;

/**
 * The ad choices label of a native ad, placed in its layout.
 */
public class AdOptionsView extends TextView {
  public AdOptionsView(Context context, NativeAdBase nativeAd, NativeAdLayout nativeAdLayout) {
    super(context);
    setText(nativeAd.internalNativeAd.getAdChoicesText());
  }
}
