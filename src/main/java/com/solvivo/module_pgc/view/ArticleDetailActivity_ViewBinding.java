/*
 * Binds the views of ArticleDetailActivity's layout to its fields and later releases them. The
 * constructor looks each view up by id in source and assigns it to the matching field of the
 * target, and unbind sets every one of those fields back to null. The binding holds the target
 * between the two calls, so unbind can succeed only once; a second call throws. Every lookup is
 * required, so a missing id or a view of the wrong class fails when binding, not later when the
 * field is used.
 */
package com.solvivo.module_pgc.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewStub;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvivo.lib_common.widget.recyclerview.MkitRecyclerView;
import com.solvivo.lib_social.comment.CommentView;
import com.solvivo.lib_social.comment.EditCommentView;
import com.solvivo.module_pgc.R;
import com.solvivo.module_pgc.widget.ScrollView4Web;

public class ArticleDetailActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind and null afterwards; unbind uses that null to detect a
   * repeated call.
   */
  private ArticleDetailActivity target;

  /**
   * Must run on the UI thread after the layout holding every listed id has been inflated into
   * source; each lookup throws if its view is absent, naming the quoted field in the message.
   */
  @UiThread
  public ArticleDetailActivity_ViewBinding(ArticleDetailActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType both finds the view and casts it to the given class, so a layout
    // change that swaps a widget's type fails here.
    target.rlRoot = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'rlRoot'", RelativeLayout.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'mWebView'", WebView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.ivAvatarToolBar = Utils.findRequiredViewAsType(source, R.id.iv_avatar_toolbar, "field 'ivAvatarToolBar'", ImageView.class);
    target.tvAuthorToolBar = Utils.findRequiredViewAsType(source, R.id.tv_author_toolbar, "field 'tvAuthorToolBar'", TextView.class);
    target.ivAvatarSub = Utils.findRequiredViewAsType(source, R.id.iv_avatar_sub, "field 'ivAvatarSub'", ImageView.class);
    target.tvAuthorSub = Utils.findRequiredViewAsType(source, R.id.tv_author_sub, "field 'tvAuthorSub'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvReport = Utils.findRequiredViewAsType(source, R.id.tv_report, "field 'tvReport'", TextView.class);
    target.rvRelated = Utils.findRequiredViewAsType(source, R.id.rv_related, "field 'rvRelated'", MkitRecyclerView.class);
    target.rlRelated = Utils.findRequiredViewAsType(source, R.id.rl_related, "field 'rlRelated'", RelativeLayout.class);
    target.rvRecommend = Utils.findRequiredViewAsType(source, R.id.rv_recommend, "field 'rvRecommend'", MkitRecyclerView.class);
    target.rlRecommend = Utils.findRequiredViewAsType(source, R.id.rl_recommend, "field 'rlRecommend'", RelativeLayout.class);
    target.ivLoading = Utils.findRequiredViewAsType(source, R.id.iv_loading, "field 'ivLoading'", ImageView.class);
    // scrollView must be the module's own ScrollView4Web at this id; a plain ScrollView in the
    // layout would fail the type check.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView4Web.class);
    target.llShare = Utils.findRequiredViewAsType(source, R.id.ll_share, "field 'llShare'", LinearLayout.class);
    target.ivFBShare = Utils.findRequiredViewAsType(source, R.id.iv_facebook, "field 'ivFBShare'", ImageView.class);
    target.ivWAShare = Utils.findRequiredViewAsType(source, R.id.iv_whatsapp, "field 'ivWAShare'", ImageView.class);
    target.tvLike = Utils.findRequiredViewAsType(source, R.id.tv_like, "field 'tvLike'", TextView.class);
    target.flLike = Utils.findRequiredViewAsType(source, R.id.fl_like, "field 'flLike'", FrameLayout.class);
    target.tvFollow = Utils.findRequiredViewAsType(source, R.id.tv_follow, "field 'tvFollow'", TextView.class);
    target.rlUserBar = Utils.findRequiredViewAsType(source, R.id.rl_user_bar, "field 'rlUserBar'", RelativeLayout.class);
    target.tvFollowToolbar = Utils.findRequiredViewAsType(source, R.id.tv_follow_toolbar, "field 'tvFollowToolbar'", TextView.class);
    target.tvFollowingToolbar = Utils.findRequiredViewAsType(source, R.id.tv_following_toolbar, "field 'tvFollowingToolbar'", TextView.class);
    target.tvFollowing = Utils.findRequiredViewAsType(source, R.id.tv_following, "field 'tvFollowing'", TextView.class);
    target.subView = Utils.findRequiredViewAsType(source, R.id.subView, "field 'subView'", RelativeLayout.class);
    // vsNetError is bound as the ViewStub itself, not as the view the stub inflates into.
    target.vsNetError = Utils.findRequiredViewAsType(source, R.id.vs_net_error, "field 'vsNetError'", ViewStub.class);
    target.mCommentView = Utils.findRequiredViewAsType(source, R.id.view_comment, "field 'mCommentView'", CommentView.class);
    target.mEditCommentView = Utils.findRequiredViewAsType(source, R.id.view_edit_comment, "field 'mEditCommentView'", EditCommentView.class);
    // footerDivide and ivMore are bound as plain View with no type check, so any widget class
    // works at those ids.
    target.footerDivide = Utils.findRequiredView(source, R.id.divide_footer, "field 'footerDivide'");
    target.adContainer = Utils.findRequiredViewAsType(source, R.id.v_ad_container, "field 'adContainer'", LinearLayout.class);
    target.ivMore = Utils.findRequiredView(source, R.id.iv_more, "field 'ivMore'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ArticleDetailActivity target = this.target;
    // Clearing this.target before the fields means a second unbind finds null and throws instead
    // of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is cleared here so the activity holds no views once
    // unbound; a field added there must be added here too.
    target.rlRoot = null;
    target.mWebView = null;
    target.ivBack = null;
    target.ivAvatarToolBar = null;
    target.tvAuthorToolBar = null;
    target.ivAvatarSub = null;
    target.tvAuthorSub = null;
    target.tvTime = null;
    target.tvReport = null;
    target.rvRelated = null;
    target.rlRelated = null;
    target.rvRecommend = null;
    target.rlRecommend = null;
    target.ivLoading = null;
    target.scrollView = null;
    target.llShare = null;
    target.ivFBShare = null;
    target.ivWAShare = null;
    target.tvLike = null;
    target.flLike = null;
    target.tvFollow = null;
    target.rlUserBar = null;
    target.tvFollowToolbar = null;
    target.tvFollowingToolbar = null;
    target.tvFollowing = null;
    target.subView = null;
    target.vsNetError = null;
    target.mCommentView = null;
    target.mEditCommentView = null;
    target.footerDivide = null;
    target.adContainer = null;
    target.ivMore = null;
  }
}
