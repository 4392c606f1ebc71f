package com.solvivo.lib_common.widget;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * A link in a text, drawn in the given colour and underlined, that hands its tap to the listener.
 * The text view needs a LinkMovementMethod for the tap to arrive.
 */
public class ClickableColorSpan extends ClickableSpan {

    private final View.OnClickListener listener;
    private final int color;

    public ClickableColorSpan(Context context, View.OnClickListener listener, int colorRes) {
        this.listener = listener;
        this.color = ContextCompat.getColor(context, colorRes);
    }

    @Override
    public void onClick(View widget) {
        listener.onClick(widget);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setColor(color);
    }
}
