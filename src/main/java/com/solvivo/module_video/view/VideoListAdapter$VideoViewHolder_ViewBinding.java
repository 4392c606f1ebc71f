/*
 * Connects the video row holder's widget fields to the views inside a row and later clears them.
 * The constructor looks up each id under source and stores the view, type-checked, in the matching
 * field of target. unbind nulls every one of those fields and drops the target. unbind works once
 * per instance; a second call throws IllegalStateException.
 */
package com.solvivo.module_video.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvivo.lib_ijkplayer.player.IjkVideoView;
import com.solvivo.module_video.R;

public class VideoListAdapter$VideoViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder whose fields are filled. It is null after unbind, and that null is how a repeated
   * unbind is detected.
   */
  private VideoListAdapter.VideoViewHolder target;

  @UiThread
  public VideoListAdapter$VideoViewHolder_ViewBinding(VideoListAdapter.VideoViewHolder target,
      View source) {
    this.target = target;

    // Each lookup searches source for the id and casts the view to the given class.
    // findRequiredViewAsType throws if the view is missing or has the wrong type, and the quoted
    // field name appears in that error. Each line sets only its own field, so their order does not
    // matter.
    target.ijkVideoView = Utils.findRequiredViewAsType(source, R.id.exo_item_player_view, "field 'ijkVideoView'", IjkVideoView.class);
    target.itemPlay = Utils.findRequiredViewAsType(source, R.id.item_play, "field 'itemPlay'", RelativeLayout.class);
    target.userIcoIv = Utils.findRequiredViewAsType(source, R.id.user_ico_iv, "field 'userIcoIv'", ImageView.class);
    target.newsFrom = Utils.findRequiredViewAsType(source, R.id.news_from, "field 'newsFrom'", TextView.class);
    target.ivItemLike = Utils.findRequiredViewAsType(source, R.id.iv_item_like, "field 'ivItemLike'", ImageView.class);
    target.tvItemLikeCount = Utils.findRequiredViewAsType(source, R.id.tv_item_like_count, "field 'tvItemLikeCount'", TextView.class);
    target.llItemLike = Utils.findRequiredViewAsType(source, R.id.ll_item_like, "field 'llItemLike'", LinearLayout.class);
    target.ivItemComent = Utils.findRequiredViewAsType(source, R.id.iv_item_coment, "field 'ivItemComent'", ImageView.class);
    target.tvItemComentCount = Utils.findRequiredViewAsType(source, R.id.tv_item_coment_count, "field 'tvItemComentCount'", TextView.class);
    target.tvItemDownCount = Utils.findRequiredViewAsType(source, R.id.tv_item_down_count, "field 'tvItemDownCount'", TextView.class);
    target.llItemComent = Utils.findRequiredViewAsType(source, R.id.ll_item_coment, "field 'llItemComent'", LinearLayout.class);
    target.ivItemSelectorMore = Utils.findRequiredViewAsType(source, R.id.iv_item_selector_more, "field 'ivItemSelectorMore'", RelativeLayout.class);
    target.dislikeBtn = Utils.findRequiredViewAsType(source, R.id.dislike_btn, "field 'dislikeBtn'", ImageView.class);
    target.itemIntent = Utils.findRequiredViewAsType(source, R.id.item_intent, "field 'itemIntent'", RelativeLayout.class);
    target.itemParent = Utils.findRequiredViewAsType(source, R.id.item_parent, "field 'itemParent'", RelativeLayout.class);
    target.adContainer = Utils.findRequiredViewAsType(source, R.id.ad_container, "field 'adContainer'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The holder is kept in a local first, so its fields can still be cleared after the instance
    // field is set to null.
    VideoListAdapter.VideoViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so any later unbind fails the null check above.
    this.target = null;

    // Nulling every reference lets the row's views be collected even if the holder object stays
    // reachable.
    target.ijkVideoView = null;
    target.itemPlay = null;
    target.userIcoIv = null;
    target.newsFrom = null;
    target.ivItemLike = null;
    target.tvItemLikeCount = null;
    target.llItemLike = null;
    target.ivItemComent = null;
    target.tvItemComentCount = null;
    target.tvItemDownCount = null;
    target.llItemComent = null;
    target.ivItemSelectorMore = null;
    target.dislikeBtn = null;
    target.itemIntent = null;
    target.itemParent = null;
    target.adContainer = null;
  }
}
