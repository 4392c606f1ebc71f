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
 * Fills the swipe feed's view fields from its content view, by the raw ids that the activity binds
 * (pinned in public.xml), and clears them again on unbind.
 */
public class NewShowVideoDetailActivity_ViewBinding implements Unbinder {
  private NewShowVideoDetailActivity target;

  @UiThread
  public NewShowVideoDetailActivity_ViewBinding(NewShowVideoDetailActivity target, View source) {
    this.target = target;

    target.rootView = Utils.findRequiredViewAsType(source, 2131493424, "field 'rootView'", RelativeLayout.class);
    target.guideView = Utils.findRequiredViewAsType(source, 2131493156, "field 'guideView'", RelativeLayout.class);
    target.hand = Utils.findRequiredViewAsType(source, 2131493157, "field 'hand'", ImageView.class);
    target.ivUgcBack = Utils.findRequiredViewAsType(source, 2131493229, "field 'ivUgcBack'", ImageView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, 2131493496, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.rcShow = Utils.findRequiredViewAsType(source, 2131493388, "field 'rcShow'", RecyclerView.class);
    target.rlHeader = Utils.findRequiredViewAsType(source, 2131493417, "field 'rlHeader'", RelativeLayout.class);
    target.ivDetailHead = Utils.findRequiredViewAsType(source, 2131493201, "field 'ivDetailHead'", ImageView.class);
    target.tvNickname = Utils.findRequiredViewAsType(source, 2131493576, "field 'tvNickname'", TextView.class);
    target.ivDetailMore = Utils.findRequiredViewAsType(source, 2131493202, "field 'ivDetailMore'", ImageView.class);
    target.viewComment = Utils.findRequiredViewAsType(source, 2131493628, "field 'viewComment'", CommentView.class);
    target.editCommentView = Utils.findRequiredViewAsType(source, 2131493631, "field 'editCommentView'", EditCommentView.class);
    target.rlCommentView = Utils.findRequiredViewAsType(source, 2131493414, "field 'rlCommentView'", RelativeLayout.class);
    target.rlComment = Utils.findRequiredViewAsType(source, 2131493412, "field 'rlComment'", RelativeLayout.class);
    target.arrow = Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'arrow'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewShowVideoDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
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
