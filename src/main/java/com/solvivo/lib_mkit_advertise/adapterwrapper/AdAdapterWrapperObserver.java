/*
 * Turns each data change that an inner adapter reports into one full refresh of the ad wrapper, so
 * the wrapper recomputes all of its rows rather than patching a range.
 */
package com.solvivo.lib_mkit_advertise.adapterwrapper;

import android.support.v7.widget.RecyclerView;

/**
 * Watches the wrapped adapter. Ad rows move whenever its data changes, so every change redraws
 * the whole wrapper.
 */
public class AdAdapterWrapperObserver extends RecyclerView.AdapterDataObserver {
    private final AdAdapterWrapper wrapper;

    public AdAdapterWrapperObserver(AdAdapterWrapper wrapper, AdPositionHelper positionHelper) {
        this.wrapper = wrapper;
    }

    @Override
    public void onChanged() {
        wrapper.notifyDataSetChanged();
    }

    @Override
    public void onItemRangeChanged(int positionStart, int itemCount) {
        // Range arguments are dropped because once ads are interleaved an inner index no longer
        // matches a wrapper row.
        onChanged();
    }

    @Override
    public void onItemRangeInserted(int positionStart, int itemCount) {
        onChanged();
    }

    @Override
    public void onItemRangeRemoved(int positionStart, int itemCount) {
        onChanged();
    }

    @Override
    public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
        onChanged();
    }
}
