package com.facebook.ads;

/**
 * An AdListener that is also told when the full-screen ad opens and closes.
 */
public interface InterstitialAdListener extends AdListener {
  void onInterstitialDisplayed(Ad ad);

  void onInterstitialDismissed(Ad ad);
}
