package com.facebook.ads;

import android.content.Context;
import android.text.TextUtils;

import com.facebook.ads.internal.NativeAdApi;
import com.facebook.ads.internal.NativeAdImpl;

/**
 * What native ads and native banner ads share: the internal ad that every call goes to.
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

  final NativeAdApi internalNativeAd;

  public NativeAdBase(Context context, String placementId) {
    this(new NativeAdImpl(context, null, null, NativeAdImpl.getDefaultConfig()));
    internalNativeAd.setPlacementId(placementId);
  }

  /**
   * Shares the internal ad of the given one, so both show the same loaded ad.
   */
  public NativeAdBase(Context context, NativeAdBase nativeAdBase) {
    this(nativeAdBase.internalNativeAd);
  }

  public NativeAdBase(NativeAdApi nativeAd) {
    this.internalNativeAd = nativeAd;
  }

  public NativeAdApi getInternalNativeAd() {
    return internalNativeAd;
  }

  @Override
  public void destroy() {
    internalNativeAd.destroyAd();
  }

  @Override
  public String getPlacementId() {
    return internalNativeAd.getAdPlacementId();
  }

  /**
   * True until an ad is loaded, and again once it is destroyed.
   */
  @Override
  public boolean isAdInvalidated() {
    return !internalNativeAd.isAdValid();
  }

  @Override
  public void loadAd() {
    internalNativeAd.loadAd();
  }

  /**
   * The ad network answers from the placement, so the bid adds nothing to the request.
   */
  @Override
  public void loadAdFromBid(String bid) {
    internalNativeAd.loadAd();
  }

  @Override
  public void setExtraHints(ExtraHints extraHints) {
    internalNativeAd.setExtraHints(extraHints);
  }

  public void setAdListener(NativeAdListener listener) {
    internalNativeAd.setAdListener(listener, this);
  }

  /**
   * Unregisters the views that the ad was registered on.
   */
  public void unregisterView() {
    internalNativeAd.unregisterViews();
  }

  public String getAdTitle() {
    return internalNativeAd.getAdTitle();
  }

  public String getAdBody() {
    return internalNativeAd.getAdBody();
  }

  public String getAdSocialContext() {
    return internalNativeAd.getAdSocialContext();
  }

  public boolean hasCallToAction() {
    return !TextUtils.isEmpty(internalNativeAd.getAdCallToAction());
  }

  public String getAdCallToAction() {
    return internalNativeAd.getAdCallToAction();
  }
}
