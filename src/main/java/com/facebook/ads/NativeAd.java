package com.facebook.ads;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import com.facebook.ads.internal.NativeAdViewBinder;
import com.facebook.ads.internal.NativeAdApi;
import com.facebook.ads.internal.AdFactory;
import com.facebook.ads.internal.ka;

import java.util.List;

/**
 * A native ad whose assets the app lays out itself.
 */
@UiThread
public class NativeAd extends NativeAdBase {

  /**
   * Set by every constructor; each registerViewForInteraction call below forwards to it.
   */
  private NativeAdViewBinder viewBinder;

  public NativeAd(Context context, String placementId) {
    super(context, placementId);
    // Runs after super(), so the inherited internalNativeAd is already set when handed to the factory.
    viewBinder = AdFactory.getInstance(context).createNativeAdViewBinder(this, internalNativeAd);
  }

  public NativeAd(Context context, NativeAdBase nativeAdBase) {
    super(context, nativeAdBase);
    viewBinder = AdFactory.getInstance(context).createNativeAdViewBinder(nativeAdBase, this, internalNativeAd);
  }

  public NativeAd(Context context, NativeAdApi nativeAd) {
    // Builds the base from an existing NativeAdApi but still creates a new viewBinder.
    super(nativeAd);
    viewBinder = AdFactory.getInstance(context).createNativeAdViewBinder(this, internalNativeAd);
  }

  public NativeAdViewBinder getViewBinder() {
    return viewBinder;
  }

  public void registerViewForInteraction(
      View container,
      MediaView mediaView,
      @Nullable ImageView iconView) {
    viewBinder.registerViewsWithIcon(container, mediaView, iconView);
  }

  public void registerViewForInteraction(
      View container,
      MediaView mediaView,
      @Nullable ImageView iconView,
      @Nullable List<View> clickableViews) {
    // Only this four-argument overload calls ka.a() before forwarding.
    ka.a();
    viewBinder.registerViewsWithIconAndClickables(container, mediaView, iconView, clickableViews);
  }

  public void registerViewForInteraction(
      View container,
      MediaView mediaView,
      @Nullable List<View> clickableViews) {
    viewBinder.registerViewsWithClickables(container, mediaView, clickableViews);
  }

  public enum MediaType {
    IMAGE,
    VIDEO,
    CAROUSEL,
    UNKNOWN
  }

  public MediaType getMediaType() {
    return viewBinder.getMediaType();
  }

}
