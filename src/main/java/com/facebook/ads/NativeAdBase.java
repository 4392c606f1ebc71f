package com.facebook.ads;

import com.facebook.ads.internal.NativeAdApi;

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

  NativeAdBase(NativeAdApi nativeAd) {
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
}
