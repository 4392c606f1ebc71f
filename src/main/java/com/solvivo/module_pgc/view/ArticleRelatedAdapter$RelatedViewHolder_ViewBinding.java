/*
 * Binds a related article row's title, image, divider line and parent layout, and clears them on
 * unbind. It implements Unbinder with no superclass binding, so all four fields are released here.
 */
package com.solvivo.module_pgc.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvivo.module_pgc.R;

/**
 * Binds a related article's row.
 */
public class ArticleRelatedAdapter$RelatedViewHolder_ViewBinding implements Unbinder {
  private ArticleRelatedAdapter.RelatedViewHolder target;

  @UiThread
  public ArticleRelatedAdapter$RelatedViewHolder_ViewBinding(ArticleRelatedAdapter.RelatedViewHolder target, View source) {
    this.target = target;

    target.tvRelatedTitle = Utils.findRequiredViewAsType(source, R.id.tv_related_title, "field 'tvRelatedTitle'", TextView.class);
    target.ivRelated = Utils.findRequiredViewAsType(source, R.id.iv_related, "field 'ivRelated'", ImageView.class);
    // Bound with findRequiredView rather than the typed variant, so any View class under view_line
    // is accepted and no cast check runs.
    target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
    target.llParent = Utils.findRequiredViewAsType(source, R.id.ll_parent, "field 'llParent'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ArticleRelatedAdapter.RelatedViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind fail at the null check above.
    this.target = null;

    target.tvRelatedTitle = null;
    target.ivRelated = null;
    target.viewLine = null;
    target.llParent = null;
  }
}
