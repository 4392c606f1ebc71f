package com.pelrenex.android.ads.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.pelrenex.android.ads.internal.util.ImageCache;
import com.pelrenex.android.ads.internal.view.AspectRatioImageView;

/**
 * Shows a native ad's big image at its own aspect ratio, across the view's width.
 */
public class PelrenexMediaView extends FrameLayout {

    private final AspectRatioImageView imageView;

    public PelrenexMediaView(Context context) {
        this(context, null);
    }

    public PelrenexMediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        imageView = new AspectRatioImageView(context);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** Loads the image through the SDK's image cache. */
    public void setImageUrl(String url) {
        ImageCache.getInstance().load(url, imageView);
    }
}
