package com.solvivo.lib_common.base;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * A titled pager of fragments. Each page is known by its fragment, so when a screen puts another
 * fragment at a position and notifies the change, the pager shows the new one.
 */
public class SusPagerAdapter extends FragmentPagerAdapter {

    private final List<String> titles;

    public SusPagerAdapter(FragmentManager fm, List<String> titles) {
        super(fm);
        this.titles = titles;
    }

    protected Fragment getPageFragment(int position) {
        return null;
    }

    @Override
    public Fragment getItem(int position) {
        return getPageFragment(position);
    }

    @Override
    public long getItemId(int position) {
        return System.identityHashCode(getItem(position));
    }

    @Override
    public int getCount() {
        return titles.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
