package com.solvivo.lib_common.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Base of the app's list rows.
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {

    public BaseViewHolder(View itemView) {
        super(itemView);
    }
}
