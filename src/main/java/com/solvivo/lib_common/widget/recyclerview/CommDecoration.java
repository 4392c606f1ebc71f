package com.solvivo.lib_common.widget.recyclerview;

import android.content.Context;
import android.support.v7.widget.DividerItemDecoration;

/**
 * A thin divider between the rows of a list, in the theme's list divider.
 *
 * @see DividerItemDecoration#VERTICAL
 */
public class CommDecoration extends DividerItemDecoration {

    public CommDecoration(Context context, int orientation) {
        super(context, orientation);
    }
}
