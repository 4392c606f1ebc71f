package com.solvivo.lib_common.widget.recyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * The RecyclerView of the app's feeds and detail lists.
 */
public class MkitRecyclerView extends RecyclerView {

    public MkitRecyclerView(Context context) {
        super(context);
    }

    public MkitRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
