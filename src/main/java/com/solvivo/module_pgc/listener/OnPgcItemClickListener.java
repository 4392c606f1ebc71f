package com.solvivo.module_pgc.listener;

import android.view.View;

/**
 * Taps in the channel feed that its screen handles: a row's dislike, and the "last read" row.
 */
public interface OnPgcItemClickListener {

    void onDislikeClick(View view, Object data, int position);

    void onLastReadClick();
}
