/*
 * Binds a recommended article row's parent layout, image, title and author from its inflated view,
 * and nulls them on unbind. It implements Unbinder with no superclass binding, so it clears all
 * four fields itself. Its ids are camel-case, unlike the related row's snake-case ids.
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
 * Binds a recommended article's row.
 */
public class ArticleRecommendAdapter$RecommendViewHolder_ViewBinding implements Unbinder {
  private ArticleRecommendAdapter.RecommendViewHolder target;

  @UiThread
  public ArticleRecommendAdapter$RecommendViewHolder_ViewBinding(ArticleRecommendAdapter.RecommendViewHolder target, View source) {
    this.target = target;

    // A missing llParent, ivRelated, tvTitle or tvAuthor id throws at once, naming the field in
    // the message.
    target.llParent = Utils.findRequiredViewAsType(source, R.id.llParent, "field 'llParent'", LinearLayout.class);
    target.ivRelated = Utils.findRequiredViewAsType(source, R.id.ivRelated, "field 'ivRelated'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvAuthor = Utils.findRequiredViewAsType(source, R.id.tvAuthor, "field 'tvAuthor'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ArticleRecommendAdapter.RecommendViewHolder target = this.target;
    // The second call throws, because target was nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llParent = null;
    target.ivRelated = null;
    target.tvTitle = null;
    target.tvAuthor = null;
  }
}
