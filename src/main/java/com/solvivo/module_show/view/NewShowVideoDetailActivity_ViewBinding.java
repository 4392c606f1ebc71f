/*
 * Looks up fifteen views of NewShowVideoDetailActivity in the source view and assigns them to the
 * activity's fields. Each lookup is required, so it throws on a missing id or a wrong class.
 * Unbind nulls the same fifteen fields and may run only once.
 */
package com.solvivo.module_show.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.solvivo.lib_social.comment.CommentView;
import com.solvivo.lib_social.comment.EditCommentView;
import com.solvivo.module_show.R;

/**
 * Fills the swipe feed's view fields from its content view, by the ids that the activity binds,
 * and clears them again on unbind.
 */
public class NewShowVideoDetailActivity_ViewBinding implements Unbinder {
  private NewShowVideoDetailActivity target;

  @UiThread
  public NewShowVideoDetailActivity_ViewBinding(NewShowVideoDetailActivity target, View source) {
    this.target = target;

    target.rootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", RelativeLayout.class);
    // The id iv_guide is bound as a RelativeLayout, not an ImageView, so the layout must declare
    // that id on a RelativeLayout or a subclass for the type check to pass.
    target.guideView = Utils.findRequiredViewAsType(source, R.id.iv_guide, "field 'guideView'", RelativeLayout.class);
    // The field hand is taken from iv_image, a name that differs from the field; renaming either
    // side means changing this lookup too.
    target.hand = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'hand'", ImageView.class);
    target.ivUgcBack = Utils.findRequiredViewAsType(source, R.id.iv_ugc_back, "field 'ivUgcBack'", ImageView.class);
    // The refresh container must be a SmartRefreshLayout from the scwang library under srl_show,
    // not the support SwipeRefreshLayout.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_show, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.rcShow = Utils.findRequiredViewAsType(source, R.id.rc_show, "field 'rcShow'", RecyclerView.class);
    target.rlHeader = Utils.findRequiredViewAsType(source, R.id.rl_header, "field 'rlHeader'", RelativeLayout.class);
    target.ivDetailHead = Utils.findRequiredViewAsType(source, R.id.iv_detail_head, "field 'ivDetailHead'", ImageView.class);
    target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
    target.ivDetailMore = Utils.findRequiredViewAsType(source, R.id.iv_detail_more, "field 'ivDetailMore'", ImageView.class);
    // The comment list and the comment input are separate views from lib_social: CommentView under
    // view_comment and EditCommentView under view_edit_comment.
    target.viewComment = Utils.findRequiredViewAsType(source, R.id.view_comment, "field 'viewComment'", CommentView.class);
    target.editCommentView = Utils.findRequiredViewAsType(source, R.id.view_edit_comment, "field 'editCommentView'", EditCommentView.class);
    target.rlCommentView = Utils.findRequiredViewAsType(source, R.id.rl_comment_view, "field 'rlCommentView'", RelativeLayout.class);
    target.rlComment = Utils.findRequiredViewAsType(source, R.id.rl_comment, "field 'rlComment'", RelativeLayout.class);
    target.arrow = Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'arrow'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewShowVideoDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the stored target before touching the fields is what makes a second unbind throw
    // above rather than repeat the work.
    this.target = null;

    target.rootView = null;
    target.guideView = null;
    target.hand = null;
    target.ivUgcBack = null;
    target.mRefreshLayout = null;
    target.rcShow = null;
    target.rlHeader = null;
    target.ivDetailHead = null;
    target.tvNickname = null;
    target.ivDetailMore = null;
    target.viewComment = null;
    target.editCommentView = null;
    target.rlCommentView = null;
    target.rlComment = null;
    target.arrow = null;
  }
}
