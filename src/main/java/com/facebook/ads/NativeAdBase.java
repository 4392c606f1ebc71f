package com.facebook.ads;

import android.content.Context;
import android.text.TextUtils;

import com.facebook.ads.internal.NativeAdApi;
import com.facebook.ads.internal.NativeAdImpl;

/**
 * What native ads and native banner ads share: the internal ad a that every call goes to.
 */
public class NativeAdBase implements Ad {

  /**
   * The tags that mark a view as one part of an ad layout.
   */
  public enum ViewTag {
  }

  /**
   * Which media of the loaded ads is fetched before they are handed out.
   */
  public enum MediaCacheFlag {
    ALL
  }

  final NativeAdApi a;

  public NativeAdBase(Context context, String placementId) {
    this(new NativeAdImpl(context, null, null, NativeAdImpl.getDefaultConfig()));
    a.setPlacementId(placementId);
  }

  /**
   * Shares the internal ad of the given one, so both show the same loaded ad.
   */
  public NativeAdBase(Context context, NativeAdBase nativeAdBase) {
    this(nativeAdBase.a);
  }

  public NativeAdBase(NativeAdApi nativeAd) {
    this.a = nativeAd;
  }

  public NativeAdApi getInternalNativeAd() {
    return a;
  }

  @Override
  public void destroy() {
    a.destroyAd();
  }

  @Override
  public String getPlacementId() {
    return a.getAdPlacementId();
  }

  /**
   * True until an ad is loaded, and again once it is destroyed.
   */
  @Override
  public boolean isAdInvalidated() {
    return !a.isAdValid();
  }

  @Override
  public void loadAd() {
    a.loadAd();
  }

  /**
   * The ad network answers from the placement, so the bid adds nothing to the request.
   */
  @Override
  public void loadAdFromBid(String bid) {
    a.loadAd();
  }

  @Override
  public void setExtraHints(ExtraHints extraHints) {
    a.setExtraHints(extraHints);
  }

  public void setAdListener(NativeAdListener listener) {
    a.setAdListener(listener, this);
  }

  /**
   * Unregisters the views that the ad was registered on.
   */
  public void unregisterView() {
    a.unregisterViews();
  }

  public String getAdTitle() {
    return a.getAdTitle();
  }

  public String getAdBody() {
    return a.getAdBody();
  }

  public String getAdSocialContext() {
    return a.getAdSocialContext();
  }

  public boolean hasCallToAction() {
    return !TextUtils.isEmpty(a.getAdCallToAction());
  }

  public String getAdCallToAction() {
    return a.getAdCallToAction();
  }
}
