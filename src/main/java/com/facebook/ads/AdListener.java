package com.facebook.ads;

/**
 * Told what happens to an ad; each call names the ad.
 */
public interface AdListener {
  void onError(Ad ad, AdError adError);

  void onAdLoaded(Ad ad);

  void onAdClicked(Ad ad);

  void onLoggingImpression(Ad ad);
}
