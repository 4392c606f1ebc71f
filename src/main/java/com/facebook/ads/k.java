package com.facebook.ads;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.annotation.UiThread;
import android.view.View;

import com.facebook.ads.internal.NativeBannerViewBinder;
import com.facebook.ads.internal.NativeBannerViewRegistrar;
import com.facebook.ads.internal.ka;

import java.util.List;

@UiThread
public class k extends NativeAdBase {
  private NativeBannerViewRegistrar b;

  protected k(Context context, String placementId) {
    // Protected, so instances come only from subclasses; b registers views on the base's ad.
    super(context, placementId);
    b = new NativeBannerViewBinder(context, placementId, a);
  }

  public void registerViewForInteraction(
      View container,
      MediaView mediaView,
      @Nullable List<View> clickables) {
    // ka.a() runs before b receives the views.
    ka.a();
    b.registerViewsWithClickables(container, mediaView, clickables);
  }
}
