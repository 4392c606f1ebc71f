/*
 * Image view whose height follows the drawable's aspect ratio at the width given by the parent,
 * ignoring the height spec once a drawable is set.
 */
package com.pelrenex.android.ads.internal.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;

public class AspectRatioImageView extends AppCompatImageView {
    public AspectRatioImageView(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            float dWidth = drawable.getIntrinsicWidth();
            float dHeight = drawable.getIntrinsicHeight();

            int width = MeasureSpec.getSize(widthMeasureSpec);
            // Example: a 200x100 drawable at width 540 gives ceil(100/200*540) = 270; rounding up
            // keeps a fractional height from cutting off a pixel.
            int height = (int) Math.ceil(dHeight / dWidth * width);

            setMeasuredDimension(width, height);
        }
    }
}
