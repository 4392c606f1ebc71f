package com.solvivo.lib_common.tablayout.listener;

/**
 * Taps on the tabs of a {@link com.solvivo.lib_common.tablayout.SlidingTabLayout}.
 */
public interface OnTabSelectListener {

    /** Another tab was tapped; its page is being shown. */
    void onTabSelect(int position);

    /** The tab already shown was tapped again. */
    void onTabReselect(int position);
}
