package com.facebook.ads;

import android.content.Context;

import com.facebook.ads.internal.NativeAdImpl;

/**
 * The readable form of g: a native ad whose assets the app lays out itself.
 */
public class NativeAd extends g {
  public NativeAd(Context context, NativeAdImpl nativeAd) {
    super(context, nativeAd);
  }

  public NativeAd(Context context, NativeAd nativeAd) {
    super(context, nativeAd);
  }
}
