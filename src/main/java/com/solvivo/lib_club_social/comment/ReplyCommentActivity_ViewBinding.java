/*
 * The activity's layout must already be set before this binding is built, because every lookup is
 * required. A missing id or a view of the wrong class throws, and the message names the field. The
 * constructor and unbind both run on the UI thread. A binding can be unbound only once; a second
 * call throws.
 */
package com.solvivo.lib_club_social.comment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.solvivo.lib_club_social.R;
import com.solvivo.lib_common.widget.ExpandableTextView;
import com.solvivo.lib_common.widget.PreImeEditText;

/**
 * Fills the activity's view fields from the content view, binds the send icon's click to
 * onViewClicked, and clears both again on unbind.
 */
public class ReplyCommentActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; it becomes null in unbind, which marks the binding as used up.
   */
  private ReplyCommentActivity target;

  /**
   * Kept so that unbind can remove the click listener without looking the view up again.
   */
  private View viewSend;

  @UiThread
  public ReplyCommentActivity_ViewBinding(final ReplyCommentActivity target, View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException, naming the field from the description string, when the id is
    // absent or the view is not an ImageView.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.rcReplyComments = Utils.findRequiredViewAsType(source, R.id.rc_reply_comments, "field 'rcReplyComments'", RecyclerView.class);
    target.etCommentInput = Utils.findRequiredViewAsType(source, R.id.et_comment_input, "field 'etCommentInput'", PreImeEditText.class);
    // The send icon is fetched as a plain View because it serves as both a field and the click
    // source; castView then checks its class.
    view = Utils.findRequiredView(source, R.id.iv_send, "field 'ivSend' and method 'onViewClicked'");
    target.ivSend = Utils.castView(view, R.id.iv_send, "field 'ivSend'", ImageView.class);
    viewSend = view;
    // DebouncingOnClickListener ignores clicks that follow the first one too closely, so a fast
    // double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.llCommentInput = Utils.findRequiredViewAsType(source, R.id.ll_comment_input, "field 'llCommentInput'", LinearLayout.class);
    target.replyOriginAvatar = Utils.findRequiredViewAsType(source, R.id.reply_origin_avatar, "field 'replyOriginAvatar'", ImageView.class);
    target.replyOriginName = Utils.findRequiredViewAsType(source, R.id.reply_origin_name, "field 'replyOriginName'", TextView.class);
    target.replyOriginLikeCount = Utils.findRequiredViewAsType(source, R.id.reply_origin_like_count, "field 'replyOriginLikeCount'", TextView.class);
    target.dot = Utils.findRequiredViewAsType(source, R.id.dot, "field 'dot'", TextView.class);
    target.replyOriginReply = Utils.findRequiredViewAsType(source, R.id.reply_origin_reply, "field 'replyOriginReply'", TextView.class);
    target.replyOriginTime = Utils.findRequiredViewAsType(source, R.id.reply_origin_time, "field 'replyOriginTime'", TextView.class);
    target.replyOriginContent = Utils.findRequiredViewAsType(source, R.id.reply_origin_content, "field 'replyOriginContent'", ExpandableTextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.m_smart_refresh_layout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReplyCommentActivity target = this.target;
    // A second unbind fails loudly rather than nulling fields of an activity that may have been
    // bound again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that the check above catches every later call.
    this.target = null;

    target.ivBack = null;
    target.rcReplyComments = null;
    target.etCommentInput = null;
    target.ivSend = null;
    target.llCommentInput = null;
    target.replyOriginAvatar = null;
    target.replyOriginName = null;
    target.replyOriginLikeCount = null;
    target.dot = null;
    target.replyOriginReply = null;
    target.replyOriginTime = null;
    target.replyOriginContent = null;
    target.tvTitle = null;
    target.mSmartRefreshLayout = null;

    // Dropping the listener releases the anonymous class that holds the activity, so the icon no
    // longer keeps it reachable.
    viewSend.setOnClickListener(null);
    viewSend = null;
  }
}
