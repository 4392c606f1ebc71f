package com.facebook.ads;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.internal.TemplateConfig;

import java.util.Arrays;

/**
 * The native banner template: the ad's icon, its title and its call to action in one row, the
 * title and the call to action registered as clickable.
 */
public class BannerTemplateLayout extends LinearLayout {
  public BannerTemplateLayout(Context context, NativeBannerAd ad, TemplateConfig config) {
    super(context);
    setGravity(android.view.Gravity.CENTER_VERTICAL);
    MediaView icon = new MediaView(context);
    int side = (int) (48 * getResources().getDisplayMetrics().density);
    addView(icon, new LayoutParams(side, side));
    TextView title = new TextView(context);
    title.setText(ad.getAdTitle());
    addView(title, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    Button callToAction = new Button(context);
    callToAction.setText(ad.getAdCallToAction());
    callToAction.setVisibility(ad.hasCallToAction() ? VISIBLE : GONE);
    addView(callToAction);
    ad.registerViewForInteraction(this, icon, Arrays.<View>asList(title, callToAction));
  }
}
