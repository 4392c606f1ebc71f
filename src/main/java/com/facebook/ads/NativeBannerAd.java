package com.facebook.ads;

import android.content.Context;

/**
 * The readable form of k: a native ad shown as a banner, with an icon instead of media.
 */
public class NativeBannerAd extends k {
  public NativeBannerAd(Context context, String placementId) {
    super(context, placementId);
  }
}
