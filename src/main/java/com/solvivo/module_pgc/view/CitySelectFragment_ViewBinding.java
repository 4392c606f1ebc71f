/*
 * Binds `CitySelectFragment`'s view fields and clears them again. The constructor looks up seven
 * views by id in the inflated layout and assigns them to the target. Each lookup fails with an
 * exception naming the field if the view is missing or has the wrong type. `unbind` nulls the same
 * fields and marks the binding as cleared.
 */
package com.solvivo.module_pgc.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewStub;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvivo.lib_common.widget.scroller.BubbleScroller;
import com.solvivo.module_pgc.R;

public class CitySelectFragment_ViewBinding implements Unbinder {
    /**
     * Null after `unbind`, which marks the binding as cleared.
     */
    private CitySelectFragment target;

    @UiThread
    public CitySelectFragment_ViewBinding(CitySelectFragment target, View source) {
        this.target = target;

        // The quoted field description is used in the error message when the view is missing or of
        // the wrong type.
        target.rvCityList = Utils.findRequiredViewAsType(source, R.id.rv_city_list, "field 'rvCityList'", RecyclerView.class);
        target.bubbleScroller = Utils.findRequiredViewAsType(source, R.id.bubble_scroller, "field 'bubbleScroller'", BubbleScroller.class);
        target.etCitySearch = Utils.findRequiredViewAsType(source, R.id.et_city_search, "field 'etCitySearch'", EditText.class);
        target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
        target.flNoDataLayout = Utils.findRequiredViewAsType(source, R.id.fl_no_data, "field 'flNoDataLayout'", FrameLayout.class);
        target.ivLoading = Utils.findRequiredViewAsType(source, R.id.iv_loading, "field 'ivLoading'", ImageView.class);
        target.vsNetError = Utils.findRequiredViewAsType(source, R.id.vs_net_error, "field 'vsNetError'", ViewStub.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CitySelectFragment target = this.target;
        // A second `unbind` throws instead of silently clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvCityList = null;
        target.bubbleScroller = null;
        target.etCitySearch = null;
        target.tvCancel = null;
        target.flNoDataLayout = null;
        target.ivLoading = null;
        target.vsNetError = null;
    }
}
