package com.facebook.ads;

/**
 * An AdListener that is also told when the ad's media is ready, after onAdLoaded.
 */
public interface NativeAdListener extends AdListener {
  void onMediaDownloaded(Ad ad);
}
