package com.facebook.ads;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.internal.TemplateConfig;

import java.util.Arrays;

/**
 * The medium rectangle template: the ad's media above its title, body and call to action, the
 * title and the call to action registered as clickable.
 */
public class MediumRectTemplateLayout extends LinearLayout {
  public MediumRectTemplateLayout(Context context, NativeAd ad, TemplateConfig config) {
    super(context);
    setOrientation(VERTICAL);
    MediaView media = new MediaView(context);
    media.setScaleType(MediaView.ScaleType.CENTER_CROP);
    addView(media, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
    TextView title = new TextView(context);
    title.setText(ad.getAdTitle());
    addView(title);
    TextView body = new TextView(context);
    body.setText(ad.getAdBody());
    addView(body);
    Button callToAction = new Button(context);
    callToAction.setText(ad.getAdCallToAction());
    callToAction.setVisibility(ad.hasCallToAction() ? VISIBLE : GONE);
    addView(callToAction);
    ad.registerViewForInteraction(this, media, Arrays.<View>asList(title, callToAction));
  }
}
