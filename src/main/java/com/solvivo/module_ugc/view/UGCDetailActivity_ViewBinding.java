/*
 * Binding happens entirely in the constructor: each id in the content view is looked up and cast
 * to its field's class, from the root frame and video player through the author row, image list,
 * GIF parts and scroll view to the two comment views. The binder holds the activity until unbind,
 * which nulls the same twenty-one fields and may run only once; a second call throws.
 */
package com.solvivo.module_ugc.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvivo.lib_common.widget.RoundProgressBar;
import com.solvivo.lib_ijkplayer.player.IjkVideoView;
import com.solvivo.lib_social.comment.CommentView;
import com.solvivo.lib_social.comment.EditCommentView;
import pl.droidsonroids.gif.GifImageView;
import com.solvivo.module_ugc.R;

/**
 * Fills the post detail's view fields from its content view, by the ids that the activity binds,
 * and clears them again on unbind.
 */
public class UGCDetailActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity, or null once unbind has run; it doubles as the "already unbound" flag.
   */
  private UGCDetailActivity target;

  @UiThread
  public UGCDetailActivity_ViewBinding(UGCDetailActivity target, View source) {
    // Stored before any lookup, so unbind later knows which activity to clear.
    this.target = target;

    // findRequiredViewAsType fails if the id is absent from the content view or the view is of
    // another class; the quoted field name is used in that failure message.
    target.flRoot = Utils.findRequiredViewAsType(source, R.id.fl_root, "field 'flRoot'", FrameLayout.class);
    // The player view comes from the same content view; it is not created here.
    target.ijkVideoView = Utils.findRequiredViewAsType(source, R.id.ijk_video_view, "field 'ijkVideoView'", IjkVideoView.class);
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_author_avatar, "field 'ivAvatar'", ImageView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.ivMore = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'ivMore'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_author_name, "field 'tvName'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    // Only the RecyclerView is bound here; its adapter and layout are set elsewhere.
    target.rvImages = Utils.findRequiredViewAsType(source, R.id.rv_images, "field 'rvImages'", RecyclerView.class);
    target.tvLike = Utils.findRequiredViewAsType(source, R.id.tv_like, "field 'tvLike'", TextView.class);
    target.tvReport = Utils.findRequiredViewAsType(source, R.id.tv_report, "field 'tvReport'", TextView.class);
    // The GIF view, its cover, its tag, its text, its container and its progress bar are bound one
    // by one, so the layout must contain all of them, even for posts without a GIF.
    target.ivGif = Utils.findRequiredViewAsType(source, R.id.iv_gif, "field 'ivGif'", GifImageView.class);
    target.ivGifCover = Utils.findRequiredViewAsType(source, R.id.iv_gif_cover, "field 'ivGifCover'", ImageView.class);
    target.ivGifTag = Utils.findRequiredViewAsType(source, R.id.iv_gif_tag, "field 'ivGifTag'", ImageView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    // The field is named tv_gif, unlike the camel-case names around it; the name must match the
    // activity's field exactly.
    target.tv_gif = Utils.findRequiredViewAsType(source, R.id.tv_gif, "field 'tv_gif'", TextView.class);
    target.rlGif = Utils.findRequiredViewAsType(source, R.id.rl_gif, "field 'rlGif'", RelativeLayout.class);
    target.rlVideo = Utils.findRequiredViewAsType(source, R.id.rl_video, "field 'rlVideo'", RelativeLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", NestedScrollView.class);
    target.progressGif = Utils.findRequiredViewAsType(source, R.id.progress_gif, "field 'progressGif'", RoundProgressBar.class);
    // The comment list and the comment input are both required views of the same layout.
    target.mCommentView = Utils.findRequiredViewAsType(source, R.id.ugc_comment_view, "field 'mCommentView'", CommentView.class);
    target.mEditCommentView = Utils.findRequiredViewAsType(source, R.id.ugc_edit_comment_view, "field 'mEditCommentView'", EditCommentView.class);
  }

  /**
   * Callers overriding unbind must call this version, as the annotation requires.
   */
  @Override
  @CallSuper
  public void unbind() {
    UGCDetailActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so the binder no longer holds the activity whatever
    // happens next.
    this.target = null;

    // Every field set in the constructor is nulled, so the activity keeps no views after unbind.
    target.flRoot = null;
    target.ijkVideoView = null;
    target.ivAvatar = null;
    target.ivBack = null;
    target.ivMore = null;
    target.tvName = null;
    target.tvTime = null;
    target.rvImages = null;
    target.tvLike = null;
    target.tvReport = null;
    target.ivGif = null;
    target.ivGifCover = null;
    target.ivGifTag = null;
    target.tvContent = null;
    target.tv_gif = null;
    target.rlGif = null;
    target.rlVideo = null;
    target.scrollView = null;
    target.progressGif = null;
    target.mCommentView = null;
    target.mEditCommentView = null;
  }
}
