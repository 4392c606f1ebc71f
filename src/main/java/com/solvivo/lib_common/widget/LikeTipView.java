package com.solvivo.lib_common.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * The short tip, such as "+1", that rises over a like button and fades out.
 */
public class LikeTipView extends PopupWindow {

    private final TextView tipView;

    public LikeTipView(Context context) {
        super(context);
        tipView = new TextView(context);
        setContentView(tipView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setTouchable(false);
        setClippingEnabled(false);
    }

    /** The text, its colour and its size in sp. */
    public void setTip(String text, int color, int textSize) {
        tipView.setText(text);
        tipView.setTextColor(color);
        tipView.setTextSize(textSize);
    }

    /** Shows the tip over the middle of the anchor; it rises and fades, then closes. */
    public void show(View anchor) {
        if (isShowing()) {
            dismiss();
        }
        tipView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int xOffset = (anchor.getWidth() - tipView.getMeasuredWidth()) / 2;
        showAsDropDown(anchor, xOffset, -anchor.getHeight() - tipView.getMeasuredHeight());
        tipView.setAlpha(1f);
        tipView.setTranslationY(0f);
        tipView.animate().translationY(-tipView.getMeasuredHeight()).alpha(0f).setDuration(800)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        if (isShowing()) {
                            dismiss();
                        }
                    }
                });
    }
}
