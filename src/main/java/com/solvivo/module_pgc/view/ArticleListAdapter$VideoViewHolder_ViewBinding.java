/*
 * Binds a video row's player view and ad container on top of the shared row binding from the
 * superclass. Unbind clears both and then calls the superclass, which releases the shared views.
 */
package com.solvivo.module_pgc.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.internal.Utils;

import com.solvivo.lib_ijkplayer.player.IjkVideoView;
import com.solvivo.module_pgc.R;

/**
 * Binds a video row: the row's shared views, then its player and its end-of-play ad container.
 */
public class ArticleListAdapter$VideoViewHolder_ViewBinding extends ArticleListAdapter$PgcViewHolder_ViewBinding {
  private ArticleListAdapter.VideoViewHolder target;

  @UiThread
  public ArticleListAdapter$VideoViewHolder_ViewBinding(ArticleListAdapter.VideoViewHolder target, View source) {
    super(target, source);
    this.target = target;

    // Looked up as IjkVideoView, so the row layout must declare that widget class under
    // ijk_video_view; a different view type there fails this cast check.
    target.ijkVideoView = Utils.findRequiredViewAsType(source, R.id.ijk_video_view, "field 'ijkVideoView'", IjkVideoView.class);
    target.adContainer = Utils.findRequiredViewAsType(source, R.id.fl_ad_container, "field 'adContainer'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ArticleListAdapter.VideoViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the player reference here only detaches it from the holder; the binding does
    // nothing else to the player.
    target.ijkVideoView = null;
    target.adContainer = null;

    super.unbind();
  }
}
