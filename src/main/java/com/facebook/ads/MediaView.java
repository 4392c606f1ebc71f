/*
 * Loads an ad image into this ImageView: setNativeAd picks the icon or the cover image of the
 * given native ad and has Glide fetch its URL into the view.
 */
package com.facebook.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.facebook.ads.internal.AdImage;
import com.facebook.ads.internal.NativeAdApi;

/**
 * Shows the cover image of a native ad, or its icon.
 */
public class MediaView extends ImageView {
  public MediaView(Context context) {
    super(context);
  }

  public MediaView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public void setNativeAd(NativeAdApi nativeAd, boolean asIcon) {
    AdImage image = asIcon ? nativeAd.getAdIcon() : nativeAd.getAdCoverImage();
    // With no image, nothing is loaded and the view keeps what it showed.
    if (image != null) {
      Glide.with(getContext()).load(image.getUrl()).into(this);
    }
  }
}
