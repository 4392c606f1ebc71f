/*
 * loadAd builds a fresh AdsLoader for the placement and size. On success the view swaps its
 * children for one centered title and calls the listener. Impressions come either from that
 * callback or from onAttachedToWindow, whichever first sees the view attached with an ad, and
 * logImpression lets only the first one through.
 */
package com.facebook.ads;

import android.content.Context;
import android.content.res.Configuration;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.facebook.ads.internal.AdErrorInfo;
import com.facebook.ads.internal.AdViewInterface;
import com.facebook.ads.internal.AdsLoader;
import com.facebook.ads.internal.NativeAdData;

import java.util.List;

/**
 * A banner of one of the AdSize sizes: it loads one ad for its placement and shows its title; a
 * tap on it is the ad's click.
 */
public class AdView extends FrameLayout implements AdViewInterface {
  private final String placementId;

  private final AdSize adSize;

  private AdListener adListener;

  private AdsLoader adsLoader;

  private String extraHints;

  private NativeAdData adData;

  private boolean impressionLogged;

  private boolean destroyed;

  public AdView(Context context, String placementId, AdSize adSize) {
    super(context);
    this.placementId = placementId;
    this.adSize = adSize;
    // Taps count as clicks only once an ad has loaded and a listener is set; earlier taps are
    // dropped.
    setOnClickListener(v -> {
      if (adData != null && adListener != null) {
        adListener.onAdClicked(this);
      }
    });
  }

  @Override
  public void setAdListener(AdListener adListener) {
    this.adListener = adListener;
  }

  @Override
  public void setExtraHints(ExtraHints extraHints) {
    // Keeps only the hint string, and null clears it; loadAd passes it to the loader, so it must
    // be set before loading.
    this.extraHints = extraHints == null ? null : extraHints.getHints();
  }

  @Override
  public void loadAd() {
    if (adsLoader != null) {
      // Only the newest loader is kept; the old one is destroyed first.
      adsLoader.destroy();
    }
    adsLoader = new AdsLoader(getContext(), placementId, null, adSize.toAdSizeType(), 1);
    adsLoader.setExtraHints(extraHints);
    adsLoader.setListener(new AdsLoader.Listener() {
      @Override
      public void onError(AdErrorInfo error) {
        if (adListener != null) {
          adListener.onError(AdView.this, AdError.fromErrorInfo(error));
        }
      }

      @Override
      public void onAdsLoaded(List<NativeAdData> ads) {
        // Takes the first ad, so the list is expected to hold at least one.
        adData = ads.get(0);
        removeAllViews();
        TextView title = new TextView(getContext());
        title.setGravity(Gravity.CENTER);
        title.setText(adData.getText("title"));
        addView(title, new LayoutParams(LayoutParams.MATCH_PARENT,
            (int) (adSize.getHeight() * getResources().getDisplayMetrics().density)));
        if (adListener != null) {
          adListener.onAdLoaded(AdView.this);
        }
        // If the view is already attached, onAttachedToWindow will not run again, so the
        // impression is logged here instead.
        if (isAttachedToWindow()) {
          logImpression();
        }
      }
    });
    adsLoader.load();
  }

  /**
   * A loaded banner counts as seen once it is in a window.
   */
  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    if (adData != null) {
      logImpression();
    }
  }

  private void logImpression() {
    // The flag is never reset, so each AdView reports at most one impression, even across reloads.
    if (!impressionLogged && adListener != null) {
      impressionLogged = true;
      adListener.onLoggingImpression(this);
    }
  }

  @Override
  public void loadAdFromBid(String bid) {
    // The bid is not used; this loads by placement like loadAd.
    loadAd();
  }

  @Override
  public String getPlacementId() {
    return placementId;
  }

  @Override
  public boolean isAdInvalidated() {
    return destroyed;
  }

  @Override
  public void destroy() {
    destroyed = true;
    if (adsLoader != null) {
      adsLoader.destroy();
    }
    removeAllViews();
  }

  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
  }
}
