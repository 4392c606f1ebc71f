package com.solvivo.lib_common.widget.BottomNavigator;

import com.solvivo.lib_common.base.BaseFragment;

/**
 * One tab of the bottom bar: its icon (a selector with a selected state), its label and the page
 * it opens.
 */
public class TabItem {

    final int iconRes;
    final int textRes;
    final BaseFragment fragment;

    public TabItem(int iconRes, int textRes, BaseFragment fragment) {
        this.iconRes = iconRes;
        this.textRes = textRes;
        this.fragment = fragment;
    }
}
