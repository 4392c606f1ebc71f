/*
 * Shows the replies of one comment through BaseRVAdapter. Each CommentAllReply with showCategory
 * set is drawn as a header with its own layout; every other item is a full reply. The optional
 * footer sits at index dataList.size(), after all data rows, and binds with a null reply. Liked
 * state comes from a local table through likedDao and is checked at bind time and again at click
 * time. targetId, type and sourceId only travel on to the like request.
 */
package com.solvivo.lib_club_social.comment;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvivo.lib_apidata.db.DBHelper;
import com.solvivo.lib_apidata.db.greendao.CommentLikedDao;
import com.solvivo.lib_apidata.entities.comment.CommentAllReply;
import com.solvivo.lib_club_social.R;
import com.solvivo.lib_common.ImageLoader.ImageLoaderManager;
import com.solvivo.lib_common.base.BaseRVAdapter;
import com.solvivo.lib_common.base.BaseViewHolder;
import com.solvivo.lib_common.utils.ToastUtils;
import com.solvivo.lib_social.comment.adapter.CommentListAdapter;

import java.util.List;

/**
 * The rows of the replies screen: group headers ("hot", "all") and replies, each with its author,
 * text, age, like count and the reply it answers; then, once the last page is in, a footer. A tap
 * on a reply makes it the one the next reply answers; a tap on its like count likes it once.
 */
public class ReplyCommentAdapter extends BaseRVAdapter<CommentAllReply, BaseViewHolder> {

    /**
     * Told when a reply is picked to be answered, and when a reply is removed.
     */
    public interface ClickListener {
        void showSoftInput(CommentAllReply reply, int position);

        void deleteComment();
    }

    /**
     * Identify the item these replies belong to; they are forwarded unchanged to likeComment.
     */
    private final String targetId;
    private final int type;
    private final int sourceId;
    private final CommentLikedDao likedDao;
    private ClickListener clickListener;
    private View footerView;

    public ReplyCommentAdapter(Activity activity, List<CommentAllReply> replies, String targetId, int type, int sourceId) {
        super(activity, replies);
        this.targetId = targetId;
        this.type = type;
        this.sourceId = sourceId;
        // Opened once from the activity's DB session and reused by every bind and click.
        likedDao = DBHelper.getDaoSession(activity).getCommentLikedDao();
    }

    public void setClickListener(ClickListener listener) {
        clickListener = listener;
    }

    /** Sets the row shown after the replies; the caller tells the list of the inserted row. */
    public void setFooterView(View footer) {
        footerView = footer;
    }

    public View getFooterView() {
        return footerView;
    }

    @Override
    public int getItemCount() {
        // With 5 replies and a footer, the count is 6 and position 5 is the footer. Without a
        // footer, the count stops at 5.
        return dataList.size() + (footerView != null ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        // Replaces the base header and footer logic. No header is used here, so a position is also
        // the data index, and position equals size only when a footer is set.
        return position == dataList.size() ? TYPE_FOOTER : getViewType(position);
    }

    @Override
    protected int getItemLayout(int position) {
        // The layout id doubles as the view type, so the base onCreateViewHolder inflates it
        // directly.
        return dataList.get(position).showCategory ? R.layout.vidcast_item_cmt_category : R.layout.vidcast_item_reply_cmt;
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The footer holder wraps the given view; the base would instead inflate its own
        // footerLayout.
        return viewType == TYPE_FOOTER ? new BaseViewHolder(footerView) : super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindData(BaseViewHolder holder, final CommentAllReply reply, final int position) {
        View row = holder.itemView;
        if (reply == null) {
            // the footer
            return;
        }
        // Category rows only show their text and get no listeners.
        if (reply.showCategory) {
            ((TextView) row.findViewById(R.id.tv_category)).setText(reply.category);
            return;
        }
        // Avatar and name are set only when the reply carries a user.
        if (reply.user != null) {
            ImageLoaderManager.with(context).loadAvatar(reply.user.avatar, (ImageView) row.findViewById(R.id.iv_avatar));
            ((TextView) row.findViewById(R.id.tv_name)).setText(reply.user.name);
        }
        ((TextView) row.findViewById(R.id.tv_content)).setText(reply.content);
        ((TextView) row.findViewById(R.id.tv_time)).setText(CommentListAdapter.elapsedTime(context, reply.add_time));
        TextView replyTo = row.findViewById(R.id.tv_reply_to);
        // Shown only when both the answered reply and its author are known; the format string
        // takes that author's name and text.
        replyTo.setVisibility(reply.reply_to_comment != null && reply.reply_to_comment.user != null ? View.VISIBLE : View.GONE);
        if (replyTo.getVisibility() == View.VISIBLE) {
            replyTo.setText(context.getString(R.string.comment_replying_to, reply.reply_to_comment.user.getName(),
                    reply.reply_to_comment.content));
        }
        final TextView likeCount = row.findViewById(R.id.tv_like_count);
        // Liked state is read by cid from the local table, not from the server count.
        CommentListAdapter.showLike(likeCount, reply.digg_count, CommentListAdapter.isLiked(likedDao, reply.cid));
        likeCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checked again here because the reply may have been liked after this row was
                // bound.
                if (CommentListAdapter.isLiked(likedDao, reply.cid)) {
                    ToastUtils.showCenterToast(context, context.getString(R.string.gif_already_liked));
                    return;
                }
                // The count is kept as a string and raised on the item itself, so "7" becomes "8"
                // and a rebind shows 8. The display changes before the request is sent.
                reply.digg_count = String.valueOf(Integer.parseInt(reply.digg_count) + 1);
                CommentListAdapter.showLike(likeCount, reply.digg_count, true);
                CommentListAdapter.likeComment(context, targetId, reply.cid, type, sourceId);
            }
        });
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    // position is the data index this row had when it was bound.
                    clickListener.showSoftInput(reply, position);
                }
            }
        });
    }
}
