/*
 * Binds the five cover images of a five-image article row after the superclass's shared-view
 * binding. Unbind clears the five images and then calls the superclass unbind, which is required
 * by its @CallSuper contract.
 */
package com.solvivo.module_pgc.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.internal.Utils;

import com.solvivo.module_pgc.R;

/**
 * Binds an article row with 5 covers: the row's shared views, then its images.
 */
public class ArticleListAdapter$Pgc5ImageHolder_ViewBinding extends ArticleListAdapter$PgcViewHolder_ViewBinding {
  private ArticleListAdapter.Pgc5ImageHolder target;

  @UiThread
  public ArticleListAdapter$Pgc5ImageHolder_ViewBinding(ArticleListAdapter.Pgc5ImageHolder target, View source) {
    super(target, source);
    this.target = target;

    target.ivPhoto1 = Utils.findRequiredViewAsType(source, R.id.iv_photo1, "field 'ivPhoto1'", ImageView.class);
    target.ivPhoto2 = Utils.findRequiredViewAsType(source, R.id.iv_photo2, "field 'ivPhoto2'", ImageView.class);
    target.ivPhoto3 = Utils.findRequiredViewAsType(source, R.id.iv_photo3, "field 'ivPhoto3'", ImageView.class);
    target.ivPhoto4 = Utils.findRequiredViewAsType(source, R.id.iv_photo4, "field 'ivPhoto4'", ImageView.class);
    // A layout holding only four photo ids fails here at iv_photo5 with an IllegalStateException
    // naming field 'ivPhoto5', before the holder is ever used.
    target.ivPhoto5 = Utils.findRequiredViewAsType(source, R.id.iv_photo5, "field 'ivPhoto5'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ArticleListAdapter.Pgc5ImageHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivPhoto1 = null;
    target.ivPhoto2 = null;
    target.ivPhoto3 = null;
    target.ivPhoto4 = null;
    target.ivPhoto5 = null;

    // Clears the shared row views last; skipping it would leave the title, author and other common
    // views attached to the holder.
    super.unbind();
  }
}
