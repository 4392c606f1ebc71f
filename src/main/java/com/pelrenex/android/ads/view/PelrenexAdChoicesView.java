package com.pelrenex.android.ads.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The mark that tells a native ad from the content around it; hidden until an ad fills the views.
 */
public class PelrenexAdChoicesView extends TextView {

    public PelrenexAdChoicesView(Context context) {
        this(context, null);
    }

    public PelrenexAdChoicesView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText("AdChoices");
        setVisibility(GONE);
    }
}
