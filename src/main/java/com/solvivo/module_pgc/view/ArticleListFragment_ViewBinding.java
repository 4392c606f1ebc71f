/*
 * Binds the fragment's six view fields to views found by id in its root layout, and clears them
 * again on unbind. Each lookup is required and type-checked, so a missing id or a wrong view type
 * fails at bind time, not later. The binding holds the fragment until unbind.
 */
package com.solvivo.module_pgc.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvivo.lib_common.widget.MultiSwipeRefreshLayout;
import com.solvivo.lib_common.widget.recyclerview.MkitRecyclerView;
import com.solvivo.module_pgc.R;

public class ArticleListFragment_ViewBinding implements Unbinder {
  private ArticleListFragment target;

  @UiThread
  public ArticleListFragment_ViewBinding(ArticleListFragment target, View source) {
    this.target = target;

    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshlayout, "field 'mRefreshLayout'", MultiSwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_news, "field 'mRecyclerView'", MkitRecyclerView.class);
    target.mPlaceHolder = Utils.findRequiredViewAsType(source, R.id.placeHolder, "field 'mPlaceHolder'", ImageView.class);
    target.mNotifyText = Utils.findRequiredViewAsType(source, R.id.tv_notify, "field 'mNotifyText'", TextView.class);
    target.stubNetError = Utils.findRequiredViewAsType(source, R.id.stub_net_error, "field 'stubNetError'", ViewStub.class);
    target.mLocationLayout = Utils.findRequiredViewAsType(source, R.id.location_layout, "field 'mLocationLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ArticleListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind fail the check above. The fragment's view fields
    // then go null, so code that runs after onDestroyView must check them.
    this.target = null;

    target.mRefreshLayout = null;
    target.mRecyclerView = null;
    target.mPlaceHolder = null;
    target.mNotifyText = null;
    target.stubNetError = null;
    target.mLocationLayout = null;
  }
}
