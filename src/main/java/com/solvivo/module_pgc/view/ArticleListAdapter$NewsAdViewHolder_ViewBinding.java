/*
 * Gives an ad row holder its container from the row view. unbind drops the container, so the
 * holder no longer refers to that view.
 */
package com.solvivo.module_pgc.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvivo.module_pgc.R;

/**
 * Binds an ad row's container.
 */
public class ArticleListAdapter$NewsAdViewHolder_ViewBinding implements Unbinder {
  private ArticleListAdapter.NewsAdViewHolder target;

  @UiThread
  public ArticleListAdapter$NewsAdViewHolder_ViewBinding(ArticleListAdapter.NewsAdViewHolder target, View source) {
    this.target = target;

    // Throws, naming adContainer, if the row layout has no ad_container view that is a
    // LinearLayout.
    target.adContainer = Utils.findRequiredViewAsType(source, R.id.ad_container, "field 'adContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ArticleListAdapter.NewsAdViewHolder target = this.target;
    // Only a second unbind reaches this with a null target, and it fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.adContainer = null;
  }
}
