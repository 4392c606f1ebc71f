/*
 * Gives the "last read" row holder its tap area from the row view. unbind drops that view and
 * leaves the binder unusable.
 */
package com.solvivo.module_pgc.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvivo.module_pgc.R;

/**
 * Binds the "last read" row's tap area.
 */
public class ArticleListAdapter$LastReadHolder_ViewBinding implements Unbinder {
  private ArticleListAdapter.LastReadHolder target;

  @UiThread
  public ArticleListAdapter$LastReadHolder_ViewBinding(ArticleListAdapter.LastReadHolder target, View source) {
    this.target = target;

    // This view is required: a row layout without fl_last_read, or with another view type there,
    // throws when the holder is bound.
    target.flLastRead = Utils.findRequiredViewAsType(source, R.id.fl_last_read, "field 'flLastRead'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ArticleListAdapter.LastReadHolder target = this.target;
    // A second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flLastRead = null;
  }
}
