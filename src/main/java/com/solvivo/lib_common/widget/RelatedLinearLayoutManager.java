package com.solvivo.lib_common.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * The vertical list layout of feeds and related-item lists.
 */
public class RelatedLinearLayoutManager extends LinearLayoutManager {

    public RelatedLinearLayoutManager(Context context) {
        super(context);
    }
}
