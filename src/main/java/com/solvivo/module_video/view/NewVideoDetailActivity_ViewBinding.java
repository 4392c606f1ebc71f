/*
 * Butter Knife binding for NewVideoDetailActivity. The constructor looks up eight views in the
 * given root and stores them in the activity's fields, throwing if any id is missing or has the
 * wrong type. unbind sets the same eight fields back to null. The binding holds the activity until
 * unbind, and unbind may run only once.
 */
package com.solvivo.module_video.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvivo.lib_common.widget.recyclerview.MkitRecyclerView;
import com.solvivo.lib_ijkplayer.player.IjkVideoView;
import com.solvivo.lib_social.comment.CommentView;
import com.solvivo.lib_social.comment.EditCommentView;
import com.solvivo.module_video.R;

/**
 * Binds the views of the new video detail layout to the activity's fields and clears them on unbind.
 * The player and the comment panel's input are bound by the numbers the activity gives.
 */
public class NewVideoDetailActivity_ViewBinding implements Unbinder {

    /**
     * Non-null while bound; unbind checks it to reject a second call.
     */
    private NewVideoDetailActivity activity;

    @UiThread
    public NewVideoDetailActivity_ViewBinding(NewVideoDetailActivity activity, View view) {
        this.activity = activity;
        // findRequiredViewAsType throws if the id is absent or the view is not of the given class.
        // The quoted text names the field in that error.
        activity.ijkVideoView = Utils.findRequiredViewAsType(view, R.id.detail_player, "field 'ijkVideoView'", IjkVideoView.class);
        activity.rv_content = Utils.findRequiredViewAsType(view, R.id.rv_content, "field 'rv_content'", MkitRecyclerView.class);
        // Two ids fill EditCommentView fields: layout_comment here and tv_edit_comment below.
        activity.layoutComment = Utils.findRequiredViewAsType(view, R.id.layout_comment, "field 'layoutComment'", EditCommentView.class);
        activity.layout_root = Utils.findRequiredViewAsType(view, R.id.layout_root, "field 'layout_root'", RelativeLayout.class);
        activity.editCommentView = Utils.findRequiredViewAsType(view, R.id.tv_edit_comment, "field 'editCommentView'", EditCommentView.class);
        activity.rlCommentView = Utils.findRequiredViewAsType(view, R.id.rl_comment_layout, "field 'rlCommentView'", RelativeLayout.class);
        activity.rlComment = Utils.findRequiredViewAsType(view, R.id.rl_comment, "field 'rlComment'", RelativeLayout.class);
        activity.viewComment = Utils.findRequiredViewAsType(view, R.id.view_comment, "field 'viewComment'", CommentView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NewVideoDetailActivity activity = this.activity;
        if (activity == null) {
            // A second unbind throws instead of passing silently.
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // Dropped before the fields are cleared, so the binding no longer holds the activity
            // and any later unbind fails.
            this.activity = null;
            activity.ijkVideoView = null;
            activity.rv_content = null;
            activity.layoutComment = null;
            activity.layout_root = null;
            activity.editCommentView = null;
            activity.rlCommentView = null;
            activity.rlComment = null;
            activity.viewComment = null;
        }
    }
}
