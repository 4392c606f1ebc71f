/*
 * Binds CommentList items into comment rows and handles the like and open-replies taps. A row's
 * liked state is the item's isLiked flag or a match in the local CommentLiked table, which is
 * queried on each bind. A like updates the row at once, writes the table and sends a request
 * through ApiClient. elapsedTime, isLiked, showLike and likeComment are static and need no adapter
 * instance. Likes carry the same request fields as posts, through EditCommentView.withAppInfo.
 */
package com.solvivo.lib_social.comment.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.solvivo.lib_apidata.db.DBHelper;
import com.solvivo.lib_apidata.db.greendao.CommentLikedDao;
import com.solvivo.lib_apidata.entities.comment.CommentList;
import com.solvivo.lib_apidata.entities.comment.CommentLiked;
import com.solvivo.lib_apidata.entities.comment.CommentOperateParam;
import com.solvivo.lib_apidata.http.ApiClient;
import com.solvivo.lib_apidata.http.DefaultSubscriber;
import com.solvivo.lib_apidata.utils.CheckUtils;
import com.solvivo.lib_common.ImageLoader.ImageLoaderManager;
import com.solvivo.lib_common.base.BaseRVAdapter;
import com.solvivo.lib_common.base.BaseViewHolder;
import com.solvivo.lib_common.utils.DateUtil;
import com.solvivo.lib_common.utils.ToastUtils;
import com.solvivo.lib_social.R;
import com.solvivo.lib_social.comment.EditCommentView;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The rows of a CommentView: author, text, age, like count and replies. A tap on the like count
 * likes the comment once (a liked comment is remembered on this device), a tap on the row opens
 * the comment's replies screen.
 */
public class CommentListAdapter extends BaseRVAdapter<CommentList, CommentListAdapter.CommentHolder> {

    /**
     * Told when a comment is removed from the list.
     */
    public interface CommentDeleteListener {
        void onDelete();
    }

    /**
     * targetId, type and subtype name the item these comments belong to. They go with every like
     * and into the replies screen.
     */
    private final String targetId;
    private final int type;
    private final int subtype;
    /**
     * The local table of liked comment ids, looked up on every bind.
     */
    private final CommentLikedDao likedDao;
    private CommentDeleteListener deleteListener;

    public CommentListAdapter(Activity activity, List<CommentList> comments, String targetId, ViewGroup parent,
                              int type, int subtype, EditCommentView editView) {
        super(activity, comments);
        this.targetId = targetId;
        this.type = type;
        this.subtype = subtype;
        likedDao = DBHelper.getDaoSession(activity).getCommentLikedDao();
    }

    public void setCommentDeleteListener(CommentDeleteListener listener) {
        deleteListener = listener;
    }

    @Override
    protected int getItemLayout(int position) {
        return R.layout.social_item_comment;
    }

    @Override
    public CommentHolder onCreateHolder(View view, int viewType) {
        return new CommentHolder(view);
    }

    @Override
    public void onBindData(final CommentHolder holder, final CommentList comment, int position) {
        // Avatar and name are set only when the comment has a user.
        if (comment.user != null) {
            ImageLoaderManager.with(context).loadAvatar(comment.user.avatar, holder.avatar);
            holder.name.setText(comment.user.name);
        }
        holder.content.setText(comment.content);
        holder.time.setText(elapsedTime(context, comment.add_time));
        // Example: reply_count 1 shows "1" plus the singular string, 3 shows "3" plus the plural
        // one, and 0 shows the hint instead.
        int replies = comment.reply_count == 1 ? R.string.comment_reply : R.string.comment_replies;
        holder.replies.setText(comment.reply_count > 0 ? comment.reply_count + context.getString(replies)
                : context.getString(R.string.comment_reply_hint));
        // The OR keeps a like made this session. The table lookup restores likes after the list is
        // reloaded.
        comment.isLiked = comment.isLiked || isLiked(likedDao, comment.cid);
        showLike(holder.likeCount, comment.digg_count, comment.isLiked);
        holder.likeCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // One like per comment: a second tap only shows a toast.
                if (comment.isLiked) {
                    ToastUtils.showCenterToast(context, context.getString(R.string.gif_already_liked));
                    return;
                }
                comment.isLiked = true;
                // The count is raised before the server answers; example: digg_count "4" becomes
                // "5".
                comment.digg_count = String.valueOf(Integer.parseInt(comment.digg_count) + 1);
                showLike(holder.likeCount, comment.digg_count, true);
                likeComment(context, targetId, comment.cid, type, subtype);
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the replies screen by route, passing the ids and types as strings along
                // with the comment object.
                ARouter.getInstance().build("/Snaplib_vidcast_social/ReplyCommentActivity")
                        .withString("uuid", targetId)
                        .withString("cid", comment.cid)
                        .withString("atype", String.valueOf(type))
                        .withString("sourceId", String.valueOf(subtype))
                        .withObject("commentItem", comment)
                        .navigation(context);
            }
        });
    }

    /**
     * "just now" for an empty add_time (a comment posted here), else the age of add_time, in
     * seconds since the epoch.
     */
    public static String elapsedTime(Context context, String addTime) {
        if (TextUtils.isEmpty(addTime)) {
            return context.getString(R.string.time_justnow);
        }
        // Example: an addTime 1000 seconds before now gives minutes 16 and hours 0.
        long minutes = (System.currentTimeMillis() / 1000 - Long.parseLong(addTime)) / 60;
        return DateUtil.formatElapsedTime(minutes, minutes / 60, addTime);
    }

    /** Whether this device has liked comment cid. */
    public static boolean isLiked(CommentLikedDao dao, String cid) {
        // Matches on cid alone, so a stored like from any uid on this device counts.
        return dao.queryBuilder().where(CommentLikedDao.Properties.Cid.eq(cid)).count() > 0;
    }

    /** Shows a like count, in the theme colour with the filled icon once liked. */
    public static void showLike(TextView view, String count, boolean liked) {
        Context context = view.getContext();
        view.setText(count);
        view.setTextColor(ContextCompat.getColor(context, liked ? R.color.theme : R.color.grey_99));
        view.setCompoundDrawablesWithIntrinsicBounds(null, null,
                ContextCompat.getDrawable(context, liked ? R.mipmap.vidcast_cmt_liked : R.mipmap.vidcast_cmt_like), null);
    }

    /** Sends a like of comment cid on item tid, and remembers on this device that it is liked. */
    public static void likeComment(Context context, String tid, String cid, int atype, int sourceId) {
        CommentOperateParam param = EditCommentView.withAppInfo(context, new CommentOperateParam(), tid, atype, sourceId);
        param.cid = cid;
        // The result and any error are ignored; the local record below is written whether the
        // request succeeds or not.
        ApiClient.getService(context).likeComment(new Gson().toJson(param))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<Void>() {
                    @Override
                    protected void onResponse(Void data) {
                    }

                    @Override
                    protected void onFailure(Exception e) {
                    }
                });
        CommentLiked liked = new CommentLiked();
        liked.cid = cid;
        liked.uid = param.uid;
        liked.tid = tid;
        // Written on the calling thread right after the request is started, so the next bind
        // already finds it.
        DBHelper.getDaoSession(context).getCommentLikedDao().insertOrReplace(liked);
    }

    /**
     * One comment row.
     */
    static class CommentHolder extends BaseViewHolder {
        /**
         * Each view is looked up once per holder and reused on every bind.
         */
        final ImageView avatar;
        final TextView name;
        final TextView likeCount;
        final TextView content;
        final TextView time;
        final TextView replies;

        CommentHolder(View view) {
            super(view);
            avatar = view.findViewById(R.id.iv_avatar);
            name = view.findViewById(R.id.tv_name);
            likeCount = view.findViewById(R.id.tv_like_count);
            content = view.findViewById(R.id.tv_content);
            time = view.findViewById(R.id.tv_time);
            replies = view.findViewById(R.id.tv_replies);
        }
    }
}
