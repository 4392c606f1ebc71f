package com.facebook.ads;

import android.content.Context;
import android.text.TextUtils;

import com.facebook.ads.internal.NativeAdImpl;
import com.facebook.ads.internal.NativeAdApi;

/**
 * NativeAdBase under its short name, with the short accessors that the app calls.
 */
public class h extends NativeAdBase {

  public h(Context context, String placementId) {
    this(new NativeAdImpl(context, null, null, NativeAdImpl.getDefaultConfig()));
    a.setPlacementId(placementId);
  }

  /**
   * Shares the internal ad of the given one, so both show the same loaded ad.
   */
  public h(Context context, h nativeAdBase) {
    this(nativeAdBase.a);
  }

  public h(NativeAdApi nativeAd) {
    super(nativeAd);
  }

  public void a(NativeAdListener listener) {
    a.setAdListener(listener, this);
  }

  /**
   * Unregisters the views that the ad was registered on.
   */
  public void q() {
    a.unregisterViews();
  }

  public String h() {
    return a.getAdTitle();
  }

  public String f() {
    return a.getAdBody();
  }

  public String k() {
    return a.getAdSocialContext();
  }

  public boolean d() {
    return !TextUtils.isEmpty(a.getAdCallToAction());
  }

  public String j() {
    return a.getAdCallToAction();
  }
}
