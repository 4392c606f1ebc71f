/*
 * Binds six view fields of MainActivity to views under a root view, and clears them again. The
 * constructor looks up each id through ButterKnife's Utils, which throws with a message naming the
 * field when a required view is missing or has the wrong type. unbind nulls the same six fields.
 * Create one binding per activity view and call unbind no more than once.
 */
package com.solvivo.module_rozvideo.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvivo.lib_common.widget.BottomNavigator.TabLayout;
import com.solvivo.lib_common.widget.NoScrollViewPager;
import com.solvivo.module_rozvideo.R;

public class MainActivity_ViewBinding implements Unbinder {

    /**
     * Holds the activity until unbind runs; null marks the binding as already cleared.
     */
    private MainActivity activity;

    @UiThread
    public MainActivity_ViewBinding(MainActivity activity, View view) {
        this.activity = activity;
        activity.mRootView = Utils.findRequiredViewAsType(view, R.id.fl_root, "field 'mRootView'", FrameLayout.class);
        activity.mViewPager = Utils.findRequiredViewAsType(view, R.id.main_pager, "field 'mViewPager'", NoScrollViewPager.class);
        activity.mTabLayout = Utils.findRequiredViewAsType(view, R.id.tab_layout_bottom, "field 'mTabLayout'", TabLayout.class);
        // mTabDivide is found without a type check, so any kind of View with this id fits.
        activity.mTabDivide = Utils.findRequiredView(view, R.id.tab_line, "field 'mTabDivide'");
        activity.mMainContainer = Utils.findRequiredViewAsType(view, R.id.main_container, "field 'mMainContainer'", FrameLayout.class);
        activity.mIvFloatingEntry = Utils.findRequiredViewAsType(view, R.id.floating_button, "field 'mIvFloatingEntry'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MainActivity activity = this.activity;
        // A second unbind reaches this branch and throws instead of passing silently.
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.activity = null;
            activity.mRootView = null;
            activity.mViewPager = null;
            activity.mTabLayout = null;
            activity.mTabDivide = null;
            activity.mMainContainer = null;
            activity.mIvFloatingEntry = null;
        }
    }
}
