/*
 * Fills the nine views shared by article and video rows from the inflated row, and nulls them
 * again on unbind. The cover-image and video bindings extend it: their constructors call this one
 * before their own lookups, and their unbind methods clear their own views and then call this
 * unbind last.
 */
package com.solvivo.module_pgc.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvivo.module_pgc.R;

/**
 * Binds the views every article and video row of the feed has (a missing one fails at bind time).
 */
public class ArticleListAdapter$PgcViewHolder_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind; its null state is what marks the bindings
   * as cleared.
   */
  private ArticleListAdapter.PgcViewHolder target;

  @UiThread
  public ArticleListAdapter$PgcViewHolder_ViewBinding(ArticleListAdapter.PgcViewHolder target, View source) {
    this.target = target;

    // Each required lookup throws IllegalStateException naming the field when the row layout lacks
    // the id. Any layout used with these holders therefore must carry all nine ids, lay_root
    // included.
    target.layRoot = Utils.findRequiredViewAsType(source, R.id.lay_root, "field 'layRoot'", ViewGroup.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivDislike = Utils.findRequiredViewAsType(source, R.id.iv_dislike, "field 'ivDislike'", ImageView.class);
    target.ivCommentCount = Utils.findRequiredViewAsType(source, R.id.iv_comment_count, "field 'ivCommentCount'", ImageView.class);
    target.tvCommentCount = Utils.findRequiredViewAsType(source, R.id.tv_comment_count, "field 'tvCommentCount'", TextView.class);
    target.ivWhatsapp = Utils.findRequiredViewAsType(source, R.id.iv_whatsapp, "field 'ivWhatsapp'", ImageView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
    target.tvAuthor = Utils.findRequiredViewAsType(source, R.id.tv_author, "field 'tvAuthor'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ArticleListAdapter.PgcViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the fields means a repeated unbind throws at the check above rather
    // than running again.
    this.target = null;

    target.layRoot = null;
    target.tvTitle = null;
    target.ivDislike = null;
    target.ivCommentCount = null;
    target.tvCommentCount = null;
    target.ivWhatsapp = null;
    target.tvTime = null;
    target.ivAvatar = null;
    target.tvAuthor = null;
  }
}
