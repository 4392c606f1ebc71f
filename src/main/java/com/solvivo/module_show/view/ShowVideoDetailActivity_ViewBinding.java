/*
 * Assigns the twenty-four view fields of ShowVideoDetailActivity from the source view through
 * required lookups and nulls the same twenty-four fields on unbind. A lookup throws when its id is
 * absent or the view's class does not match. The player, author row, counters, download progress,
 * share buttons and comment views all come from one layout, so each id below must exist in it with
 * the stated class.
 */
package com.solvivo.module_show.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvivo.lib_common.widget.RoundProgressBar;
import com.solvivo.lib_ijkplayer.player.IjkVideoView;
import com.solvivo.lib_social.comment.CommentView;
import com.solvivo.lib_social.comment.EditCommentView;
import com.solvivo.module_show.R;

/**
 * Fills the show detail's view fields from its content view and clears them again on unbind.
 */
public class ShowVideoDetailActivity_ViewBinding implements Unbinder {
  private ShowVideoDetailActivity target;

  @UiThread
  public ShowVideoDetailActivity_ViewBinding(ShowVideoDetailActivity target, View source) {
    this.target = target;

    // mExoPlayerRLView is only a RelativeLayout container under exoplayer_RL_view; the player
    // itself is the IjkVideoView bound next.
    target.mExoPlayerRLView = Utils.findRequiredViewAsType(source, R.id.exoplayer_RL_view, "field 'mExoPlayerRLView'", RelativeLayout.class);
    target.ijkVideoView = Utils.findRequiredViewAsType(source, R.id.ijk_videoView, "field 'ijkVideoView'", IjkVideoView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.ivLike = Utils.findRequiredViewAsType(source, R.id.iv_like, "field 'ivLike'", ImageView.class);
    target.ivMore = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'ivMore'", ImageView.class);
    target.rl_top = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'rl_top'", RelativeLayout.class);
    // title_divide and the detail divide line are bound as plain View, so any view class under
    // those ids passes the type check.
    target.title_divide = Utils.findRequiredViewAsType(source, R.id.title_divide, "field 'title_divide'", View.class);
    target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mIvAvatar'", ImageView.class);
    target.mTvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'mTvNickname'", TextView.class);
    target.mLlAuthor = Utils.findRequiredViewAsType(source, R.id.ll_author, "field 'mLlAuthor'", LinearLayout.class);
    // ll_root is bound as a FrameLayout despite its ll prefix, so the layout must declare a
    // FrameLayout or a subclass under that id.
    target.mLlRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'mLlRoot'", FrameLayout.class);
    target.mUgcShowDetailContent = Utils.findRequiredViewAsType(source, R.id.ugc_show_detail_content, "field 'mUgcShowDetailContent'", TextView.class);
    target.mUgcShowDetailDivideLine = Utils.findRequiredViewAsType(source, R.id.ugc_show_detail_divide_line, "field 'mUgcShowDetailDivideLine'", View.class);
    // The buffer bar must be a SeekBar or a subclass under sb_buffer; a plain ProgressBar there
    // would fail the type check.
    target.mBufferSeekBar = Utils.findRequiredViewAsType(source, R.id.sb_buffer, "field 'mBufferSeekBar'", SeekBar.class);
    // Two download indicators are bound: a RoundProgressBar from lib_common under
    // download_progress and a plain ProgressBar under download_progress_1.
    target.mProgressDownload = Utils.findRequiredViewAsType(source, R.id.download_progress, "field 'mProgressDownload'", RoundProgressBar.class);
    target.mProgressDownloading = Utils.findRequiredViewAsType(source, R.id.download_progress_1, "field 'mProgressDownloading'", ProgressBar.class);
    target.mTvViews = Utils.findRequiredViewAsType(source, R.id.tv_views, "field 'mTvViews'", TextView.class);
    target.mTvLike = Utils.findRequiredViewAsType(source, R.id.tv_like, "field 'mTvLike'", TextView.class);
    target.mTvDownload = Utils.findRequiredViewAsType(source, R.id.tv_download, "field 'mTvDownload'", TextView.class);
    target.mTvShareFacebook = Utils.findRequiredViewAsType(source, R.id.tv_share_facebook, "field 'mTvShareFacebook'", TextView.class);
    target.mTvShareWhatsapp = Utils.findRequiredViewAsType(source, R.id.tv_share_whatsapp, "field 'mTvShareWhatsapp'", TextView.class);
    target.mCommentView = Utils.findRequiredViewAsType(source, R.id.video_detail_comment_view, "field 'mCommentView'", CommentView.class);
    target.mEditCommentView = Utils.findRequiredViewAsType(source, R.id.video_detail_edit_comment_view, "field 'mEditCommentView'", EditCommentView.class);
    // The scroller is typed as NestedScrollView, so a subclass such as ScrollView4Web under
    // sv_video_detail would also pass the check.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.sv_video_detail, "field 'scrollView'", NestedScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShowVideoDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Forgetting the target first means a second unbind throws at the null check rather than
    // clearing the fields again.
    this.target = null;

    target.mExoPlayerRLView = null;
    target.ijkVideoView = null;
    target.ivBack = null;
    target.ivLike = null;
    target.ivMore = null;
    target.rl_top = null;
    target.title_divide = null;
    target.mIvAvatar = null;
    target.mTvNickname = null;
    target.mLlAuthor = null;
    target.mLlRoot = null;
    target.mUgcShowDetailContent = null;
    target.mUgcShowDetailDivideLine = null;
    target.mBufferSeekBar = null;
    target.mProgressDownload = null;
    target.mProgressDownloading = null;
    target.mTvViews = null;
    target.mTvLike = null;
    target.mTvDownload = null;
    target.mTvShareFacebook = null;
    target.mTvShareWhatsapp = null;
    target.mCommentView = null;
    target.mEditCommentView = null;
    target.scrollView = null;
  }
}
