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
 * Fills the post detail's view fields from its content view, most by the raw ids that the activity
 * binds (pinned in public.xml), and clears them again on unbind.
 */
public class UGCDetailActivity_ViewBinding implements Unbinder {
  private UGCDetailActivity target;

  @UiThread
  public UGCDetailActivity_ViewBinding(UGCDetailActivity target, View source) {
    this.target = target;

    target.flRoot = Utils.findRequiredViewAsType(source, R.id.fl_root, "field 'flRoot'", FrameLayout.class);
    target.ijkVideoView = Utils.findRequiredViewAsType(source, R.id.ijk_video_view, "field 'ijkVideoView'", IjkVideoView.class);
    target.ivAvatar = Utils.findRequiredViewAsType(source, 2131493144, "field 'ivAvatar'", ImageView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, 2131493146, "field 'ivBack'", ImageView.class);
    target.ivMore = Utils.findRequiredViewAsType(source, 2131493160, "field 'ivMore'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, 2131493433, "field 'tvName'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, 2131493477, "field 'tvTime'", TextView.class);
    target.rvImages = Utils.findRequiredViewAsType(source, 2131493327, "field 'rvImages'", RecyclerView.class);
    target.tvLike = Utils.findRequiredViewAsType(source, 2131493449, "field 'tvLike'", TextView.class);
    target.tvReport = Utils.findRequiredViewAsType(source, 2131493471, "field 'tvReport'", TextView.class);
    target.ivGif = Utils.findRequiredViewAsType(source, 2131493153, "field 'ivGif'", GifImageView.class);
    target.ivGifCover = Utils.findRequiredViewAsType(source, 2131493154, "field 'ivGifCover'", ImageView.class);
    target.ivGifTag = Utils.findRequiredViewAsType(source, 2131493155, "field 'ivGifTag'", ImageView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, 2131493438, "field 'tvContent'", TextView.class);
    target.tv_gif = Utils.findRequiredViewAsType(source, 2131493447, "field 'tv_gif'", TextView.class);
    target.rlGif = Utils.findRequiredViewAsType(source, 2131493319, "field 'rlGif'", RelativeLayout.class);
    target.rlVideo = Utils.findRequiredViewAsType(source, 2131493323, "field 'rlVideo'", RelativeLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, 2131493393, "field 'scrollView'", NestedScrollView.class);
    target.progressGif = Utils.findRequiredViewAsType(source, 2131493289, "field 'progressGif'", RoundProgressBar.class);
    target.mCommentView = Utils.findRequiredViewAsType(source, 2131493508, "field 'mCommentView'", CommentView.class);
    target.mEditCommentView = Utils.findRequiredViewAsType(source, 2131493510, "field 'mEditCommentView'", EditCommentView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UGCDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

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
