package com.solvivo.module_pgc.listener;

import android.view.View;

/**
 * Taps in the article screen's related and recommended lists: an article, and the "more" row.
 */
public interface OnRelatedClickListener {

    void onRelatedClick(View view, Object data, int position);

    void onMoreClick();
}
