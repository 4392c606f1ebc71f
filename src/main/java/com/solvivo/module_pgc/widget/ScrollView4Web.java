package com.solvivo.module_pgc.widget;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;

/**
 * The article screen's scroller: the page, its lists and its comments scroll as one.
 */
public class ScrollView4Web extends NestedScrollView {

    public ScrollView4Web(Context context) {
        super(context);
    }

    public ScrollView4Web(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
