package com.facebook.ads;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.annotation.UiThread;
import android.view.View;

import com.facebook.ads.internal.NativeBannerViewBinder;
import com.facebook.ads.internal.NativeBannerViewRegistrar;
import com.facebook.ads.internal.ka;

import java.util.List;

/**
 * A native ad shown as a banner, with an icon instead of media.
 */
@UiThread
public class NativeBannerAd extends NativeAdBase {
  private NativeBannerViewRegistrar viewRegistrar;

  public NativeBannerAd(Context context, String placementId) {
    // viewRegistrar registers views on the base's ad.
    super(context, placementId);
    viewRegistrar = new NativeBannerViewBinder(context, placementId, internalNativeAd);
  }

  public void registerViewForInteraction(
      View container,
      MediaView mediaView,
      @Nullable List<View> clickables) {
    // ka.a() runs before viewRegistrar receives the views.
    ka.a();
    viewRegistrar.registerViewsWithClickables(container, mediaView, clickables);
  }
}
