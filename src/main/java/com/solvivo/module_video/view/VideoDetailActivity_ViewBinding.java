/*
 * Butter Knife binding for VideoDetailActivity. The constructor looks up sixteen views in the root
 * it is given and stores them in the activity's fields, and unbind sets the same sixteen fields
 * back to null. Each lookup throws if its id is absent from the layout or the view is of another
 * class. A layout change that drops or retypes one of these ids therefore fails as soon as the
 * activity binds. unbind may run once; the cleared activity reference is how a second call is
 * detected.
 */
package com.solvivo.module_video.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.support.v4.widget.NestedScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvivo.lib_common.widget.RoundProgressBar;
import com.solvivo.lib_common.widget.recyclerview.MkitRecyclerView;
import com.solvivo.lib_ijkplayer.player.IjkVideoView;
import com.solvivo.lib_social.comment.CommentView;
import com.solvivo.lib_social.comment.EditCommentView;
import com.solvivo.module_video.R;

/**
 * Binds the views of the old video detail layout to the activity's fields and clears them on unbind.
 */
public class VideoDetailActivity_ViewBinding implements Unbinder {

    /**
     * Kept only so that unbind knows which activity to clear.
     */
    private VideoDetailActivity activity;

    @UiThread
    public VideoDetailActivity_ViewBinding(VideoDetailActivity activity, View view) {
        this.activity = activity;
        // Here layout_root is a LinearLayout, while the new detail layout binds a RelativeLayout
        // under the same id. Each binding must match the type in its own layout.
        activity.layout_root = Utils.findRequiredViewAsType(view, R.id.layout_root, "field 'layout_root'", LinearLayout.class);
        activity.mCommentView = Utils.findRequiredViewAsType(view, R.id.comment_view, "field 'mCommentView'", CommentView.class);
        activity.mEditCommentView = Utils.findRequiredViewAsType(view, R.id.edit_comment_view, "field 'mEditCommentView'", EditCommentView.class);
        // The ad slot's id is view_ad, but it is stored in adContainer.
        activity.adContainer = Utils.findRequiredViewAsType(view, R.id.view_ad, "field 'adContainer'", LinearLayout.class);
        activity.scrollView = Utils.findRequiredViewAsType(view, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
        // The player's id here is video_player; the new detail layout uses detail_player.
        activity.ijkVideoView = Utils.findRequiredViewAsType(view, R.id.video_player, "field 'ijkVideoView'", IjkVideoView.class);
        activity.mProgressBar = Utils.findRequiredViewAsType(view, R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
        activity.mRoundProgressBar = Utils.findRequiredViewAsType(view, R.id.round_progress_bar, "field 'mRoundProgressBar'", RoundProgressBar.class);
        // The recommendation list with id rc_detail_video_recommend is stored in rc_relative_view
        // as an MkitRecyclerView.
        activity.rc_relative_view = Utils.findRequiredViewAsType(view, R.id.rc_detail_video_recommend, "field 'rc_relative_view'", MkitRecyclerView.class);
        activity.tv_nickName = Utils.findRequiredViewAsType(view, R.id.tv_nickname, "field 'tv_nickName'", TextView.class);
        activity.ivUserIco = Utils.findRequiredViewAsType(view, R.id.iv_avatar, "field 'ivUserIco'", ImageView.class);
        activity.tvDetailLike = Utils.findRequiredViewAsType(view, R.id.tv_like, "field 'tvDetailLike'", TextView.class);
        activity.tvDetailDown = Utils.findRequiredViewAsType(view, R.id.tv_download, "field 'tvDetailDown'", TextView.class);
        activity.tvDetailFacebook = Utils.findRequiredViewAsType(view, R.id.tv_detail_facebook, "field 'tvDetailFacebook'", TextView.class);
        activity.tvDetailWhatsapp = Utils.findRequiredViewAsType(view, R.id.tv_detail_whatsapp, "field 'tvDetailWhatsapp'", TextView.class);
        activity.tv_content = Utils.findRequiredViewAsType(view, R.id.tv_content, "field 'tv_content'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        VideoDetailActivity activity = this.activity;
        // A second unbind finds the activity already cleared and throws.
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // Cleared first. The nulling below must list every field the constructor set, or the
            // activity keeps a reference to a view that is no longer bound.
            this.activity = null;
            activity.layout_root = null;
            activity.mCommentView = null;
            activity.mEditCommentView = null;
            activity.adContainer = null;
            activity.scrollView = null;
            activity.ijkVideoView = null;
            activity.mProgressBar = null;
            activity.mRoundProgressBar = null;
            activity.rc_relative_view = null;
            activity.tv_nickName = null;
            activity.ivUserIco = null;
            activity.tvDetailLike = null;
            activity.tvDetailDown = null;
            activity.tvDetailFacebook = null;
            activity.tvDetailWhatsapp = null;
            activity.tv_content = null;
        }
    }
}
