/*
 * Shows one comment with its paged replies and lets the user like that comment or post a reply to
 * it or to one of its replies. The ARouter fields and intent extras are read in onCreate;
 * initViews then fills the header, builds the list and requests page 1. loadReplies feeds server
 * pages into replyList, the same list the adapter draws, and each change is followed by a matching
 * notify call and a title refresh. targetReply holds the reply the user chose to answer.
 * sendComment and postComment use it as the post target, then clear it once the request returns.
 */
package com.solvivo.lib_club_social.comment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.solvivo.lib_apidata.Constants;
import com.solvivo.lib_apidata.db.DBHelper;
import com.solvivo.lib_apidata.db.greendao.CommentLikedDao;
import com.solvivo.lib_apidata.entities.User;
import com.solvivo.lib_apidata.entities.comment.CommentAllReply;
import com.solvivo.lib_apidata.entities.comment.CommentDetailResult;
import com.solvivo.lib_apidata.entities.comment.CommentInfo;
import com.solvivo.lib_apidata.entities.comment.CommentLiked;
import com.solvivo.lib_apidata.entities.comment.CommentList;
import com.solvivo.lib_apidata.entities.comment.CommentOperateParam;
import com.solvivo.lib_apidata.entities.comment.CommentParam;
import com.solvivo.lib_apidata.entities.comment.CommentResult;
import com.solvivo.lib_apidata.entities.comment.CommentUser;
import com.solvivo.lib_apidata.entities.feed.NewsFeedItem;
import com.solvivo.lib_apidata.http.ApiClient;
import com.solvivo.lib_apidata.http.DefaultSubscriber;
import com.solvivo.lib_apidata.utils.CheckUtils;
import com.solvivo.lib_apidata.utils.LangUtils;
import com.solvivo.lib_apidata.utils.NetWorkChoice;
import com.solvivo.lib_apidata.utils.SharedPrefUtil;
import com.solvivo.lib_club_social.R;
import com.solvivo.lib_club_social.R2;
import com.solvivo.lib_common.ImageLoader.ImageLoaderManager;
import com.solvivo.lib_common.event.ArticleEvent;
import com.solvivo.lib_common.base.BaseActivity;
import com.solvivo.lib_common.utils.DateUtil;
import com.solvivo.lib_common.utils.DialogUtils;
import com.solvivo.lib_common.utils.KeyboardUtils;
import com.solvivo.lib_common.utils.ToastUtils;
import com.solvivo.lib_common.widget.ExpandableTextView;
import com.solvivo.lib_common.widget.PreImeEditText;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

@Route(path = "/Snaplib_vidcast_social/ReplyCommentActivity")
public class ReplyCommentActivity extends BaseActivity {

    /**
     * Filled by ARouter.getInstance().inject in onCreate, so these are null until that call has
     * run.
     */
    @Autowired(name = "ugcBean")
    NewsFeedItem ugcItem;

    /**
     * Set again by the adapter's showSoftInput callback when a reply row is tapped. It is reset to
     * null after each post response, so a null value means the post goes to the root comment.
     */
    @Autowired(name = "allReply")
    CommentAllReply targetReply;   //当前点击想要回复的人

    /**
     * The root comment shown in the header. When null, the header is left empty and only the reply
     * list loads.
     */
    @Autowired(name = "commentItem")
    CommentList commentItem;

    @BindView(R2.id.iv_back)
    ImageView ivBack;
    @BindView(R2.id.rc_reply_comments)
    RecyclerView rcReplyComments;
    @BindView(R2.id.et_comment_input)
    PreImeEditText etCommentInput;
    @BindView(R2.id.iv_send)
    ImageView ivSend;
    @BindView(R2.id.ll_comment_input)
    LinearLayout llCommentInput;
    @BindView(R2.id.reply_origin_avatar)
    ImageView replyOriginAvatar;
    @BindView(R2.id.reply_origin_name)
    TextView replyOriginName;
    @BindView(R2.id.reply_origin_like_count)
    TextView replyOriginLikeCount;
    @BindView(R2.id.dot)
    TextView dot;
    @BindView(R2.id.reply_origin_reply)
    TextView replyOriginReply;
    @BindView(R2.id.reply_origin_time)
    TextView replyOriginTime;
    @BindView(R2.id.reply_origin_content)
    ExpandableTextView replyOriginContent;
    @BindView(R2.id.tv_title)
    TextView tvTitle;
    @BindView(R2.id.m_smart_refresh_layout)
    SmartRefreshLayout mSmartRefreshLayout;

    /**
     * The list passed to the adapter in initViews. Headers (showCategory true) and reply rows
     * share it, so positions here match adapter positions.
     */
    private List<CommentAllReply> replyList = new ArrayList<>();
    private ReplyCommentAdapter replyAdapter;
    /**
     * The page the load-more listener asks for next. It is replaced by the server's np after each
     * page, and -1 means no more pages.
     */
    private int nextPage;
    private String targetId;
    private String rootCommentId;
    private int commentType;
    private String sourceId;
    /**
     * Local store of comments this user liked. It decides the like icon's state when the header is
     * drawn.
     */
    private CommentLikedDao commentLikedDao;
    private Dialog loadingDialog;

    @Override
    protected boolean useEventBus() {
        return false;
    }

    @Override
    protected void onEvent(ArticleEvent event) {

    }

    @Override
    protected void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.vidcast_activity_reply_cmt);
        // Must run before initViews, which reads the injected commentItem.
        ARouter.getInstance().inject(this);
        // Binds the views before initViews and setListeners touch them.
        ButterKnife.bind(this);
        // Created here because sendComment shows it and postComment dismisses it.
        loadingDialog = DialogUtils.createLoadingDialog(context);
        initViews();
        setListeners();
    }


    private void initViews() {
        targetId = getIntent().getStringExtra("uuid");
        rootCommentId = getIntent().getStringExtra("cid");
        // atype must be a numeric string extra, or Integer.valueOf throws and the screen fails to
        // open.
        commentType = Integer.valueOf(getIntent().getStringExtra("atype"));
        sourceId = getIntent().getStringExtra("sourceId");
        // The dao must exist before the like check below and the like click handler use it.
        commentLikedDao = DBHelper.getDaoSession(context).getCommentLikedDao();

        if (commentItem != null) {
            if (commentItem.user != null) {
                if (!TextUtils.isEmpty(commentItem.user.avatar)) {
                    ImageLoaderManager.with(context).loadImage(commentItem.user.avatar, replyOriginAvatar);
                }
                if (!TextUtils.isEmpty(commentItem.user.name)) {
                    replyOriginName.setText(commentItem.user.name);
                }
            }
            // The count and the liked state are both drawn only when the server sent a count. The
            // click handler below is skipped on the same condition.
            if (!TextUtils.isEmpty(commentItem.digg_count)) {
                replyOriginLikeCount.setText(commentItem.digg_count);
                // Any stored row with this cid counts as liked, whatever its uid. isLiked is set
                // here so a click on an already liked comment shows the toast instead of liking
                // again.
                List<CommentLiked> likeds = commentLikedDao.queryBuilder().where(CommentLikedDao.Properties.Cid.eq(commentItem.cid)).list();
                if (likeds != null && likeds.size() != 0) {
                    commentItem.isLiked = true;
                    replyOriginLikeCount.setTextColor(ContextCompat.getColor(context, R.color.theme));
                    replyOriginLikeCount.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(context, R.mipmap.vidcast_cmt_liked), null);
                } else {
                    replyOriginLikeCount.setTextColor(ContextCompat.getColor(context, R.color.grey_99));
                    replyOriginLikeCount.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(context, R.mipmap.vidcast_cmt_like), null);
                }
            }
            // The click updates the screen first, then sends the request and stores a local
            // CommentLiked row. The stored row is what lights up the icon the next time this
            // screen opens. digg_count must be numeric here, or parseInt throws, so an empty count
            // (none shown) gets no click.
            if (!TextUtils.isEmpty(commentItem.digg_count))
            replyOriginLikeCount.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!commentItem.isLiked) {
                        int likeCount = Integer.parseInt(commentItem.digg_count);
                        replyOriginLikeCount.setText(++likeCount + "");
                        replyOriginLikeCount.setTextColor(ContextCompat.getColor(context, R.color.theme));
                        replyOriginLikeCount.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(context, R.mipmap.vidcast_cmt_liked), null);
                        commentItem.digg_count = likeCount + "";
                        commentItem.isLiked = true;
                        likeComment(targetId, commentItem.cid);

                        CommentLiked liked = new CommentLiked();
                        liked.cid = commentItem.cid;
                        liked.uid = CheckUtils.checkUID(context);
                        liked.tid = targetId;
                        commentLikedDao.insertOrReplace(liked);
                    } else {
                        //不允许重复点赞
                        ToastUtils.showCenterToast(context, context.getResources().getString(R.string.gif_already_liked));
                    }
                }
            });
            //评论的回复
            replyOriginReply.setText(context.getResources().getString(R.string.comment_reply_hint));
            replyOriginReply.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            if (!TextUtils.isEmpty(commentItem.content)) {
                replyOriginContent.setText(commentItem.content);
            }
            if (!TextUtils.isEmpty(commentItem.add_time)) {
                // add_time is taken as epoch seconds. The difference becomes whole minutes, and
                // time / 60 gives whole hours. For example, a comment posted 7,500 seconds ago
                // gives 125 minutes and 2 hours.
                long time = (System.currentTimeMillis() / 1000 - Long.valueOf(commentItem.add_time)) / 60;//m
                replyOriginTime.setText(DateUtil.formatElapsedTime(time, time / 60, commentItem.add_time));
            } else {
                replyOriginTime.setText(context.getResources().getString(R.string.time_justnow));
            }
        }
        // The response is delivered on the main thread after initViews has returned, so
        // replyAdapter below already exists by the time handleDetail uses it.
        loadReplies(rootCommentId, 1);

        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        rcReplyComments.setLayoutManager(layoutManager);
        // sourceId, like atype, must be a numeric string extra. It is parsed here and again in
        // every request.
        replyAdapter = new ReplyCommentAdapter(this, replyList, targetId, commentType, Integer.valueOf(sourceId));
        rcReplyComments.setAdapter(replyAdapter);
        replyAdapter.setClickListener(new ReplyCommentAdapter.ClickListener() {
            @Override
            public void showSoftInput(CommentAllReply reply, int position) {
                // Tapping a reply row makes that reply the target of the next post and moves focus
                // to the input.
                targetReply = reply;
                etCommentInput.requestFocus();
            }

            @Override
            public void deleteComment() {
                // After the adapter deletes a reply, the title recounts the rows left in
                // replyList.
                updateTitle();
            }
        });


        // Only loading more at the bottom is used, since page 1 is requested directly.
        mSmartRefreshLayout.setEnableRefresh(false);
        mSmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                if (nextPage != -1) {
                    // The current value is requested and then incremented. The response then
                    // overwrites nextPage with its np, so the increment only matters if np fails
                    // to parse.
                    loadReplies(rootCommentId, nextPage++);
                }
            }
        });
    }

    private void setListeners() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ReplyCommentActivity.this.finish();
            }
        });
        etCommentInput.setBackListener(new PreImeEditText.BackListener() {
            @Override
            public void back() {
                // The back key while the input has focus closes the keyboard and the whole screen
                // in one step.
                KeyboardUtils.hideKeyboard(context, etCommentInput);
                ReplyCommentActivity.this.finish();
            }
        });

        etCommentInput.addTextChangedListener(new TextWatcher() {
            private int selectionStart;
            private int selectionEnd;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                try {
                    selectionStart = etCommentInput.getSelectionStart();
                    selectionEnd = etCommentInput.getSelectionEnd();
                    // The listener is removed while the text is edited below, so the deletions
                    // don't call afterTextChanged again. It is added back at the end.
                    etCommentInput.removeTextChangedListener(this);
                    if (s.length() == 0) {
                        ivSend.setImageResource(R.mipmap.vidcast_cmt_send_grey);
                    } else {
                        ivSend.setImageResource(R.drawable.vidcast_selector_cmt_send);
                    }
                    // Trims characters just before the cursor until 1000 remain. For example, a
                    // paste that leaves 1002 characters with the cursor at 1002 deletes position
                    // 1001, then 1000, and the cursor ends at 1000.
                    while (s.length() > 1000) {
                        s.delete(selectionStart - 1, selectionEnd);
                        selectionStart--;
                        selectionEnd--;
                    }
                    // Moves the cursor back to where the trimming stopped, which is the same place
                    // when nothing was cut.
                    etCommentInput.setSelection(selectionStart);
                    etCommentInput.addTextChangedListener(this);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void loadReplies(String cid, int page) {
        // The page goes to the service as a string. atype and sourceId are sent with it to pick
        // which kind of content the comment belongs to.
        ApiClient.getService(context).getCommentDetail(cid, page + "", commentType, Integer.parseInt(sourceId))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new DefaultSubscriber() {
            @Override
            protected void onResponse(Object data) {
                handleDetail((CommentDetailResult) data);
            }

            @Override
            protected void onFailure(Exception e) {
                // Only stops the load-more spinner. nextPage keeps its value, so another pull asks
                // for the same page again.
                mSmartRefreshLayout.finishLoadMore(200);
            }

            protected void handleDetail(CommentDetailResult data) {
                boolean hasData = false;
                if (data != null && data.comments != null) {
                    // The size before appending is where the new rows start. For example, 5
                    // existing rows, 2 hot and 3 normal replies add 1+2+1+3 = 7 rows, giving a
                    // notify range starting at 5 with 7 items.
                    int curLastIndex = replyList.size();
                    List<CommentAllReply> needNofifyList = new ArrayList<>();
                    // Each non-empty group gets its own header row before its replies. Because
                    // this runs for every page, a later page with hot replies adds another header.
                    if (data.comments.hot_comm != null && data.comments.hot_comm.size() != 0) {
                        CommentAllReply hotReplaysCategory = new CommentAllReply();
                        hotReplaysCategory.showCategory = true;
                        hotReplaysCategory.category = context.getResources().getString(R.string.comment_hot_replies);
                        replyList.add(hotReplaysCategory);
                        replyList.addAll(data.comments.hot_comm);
                        needNofifyList.add(hotReplaysCategory);
                        needNofifyList.addAll(data.comments.hot_comm);
                        hasData = true;
                    }
                    if (data.comments.normal_comm != null && data.comments.normal_comm.size() != 0) {
                        CommentAllReply commentReplaysCategory = new CommentAllReply();
                        commentReplaysCategory.showCategory = true;
                        commentReplaysCategory.category = context.getResources().getString(R.string.comment_all_replies);
                        replyList.add(commentReplaysCategory);
                        replyList.addAll(data.comments.normal_comm);
                        needNofifyList.add(commentReplaysCategory);
                        needNofifyList.addAll(data.comments.normal_comm);
                        hasData = true;
                    }
                    replyAdapter.notifyItemRangeInserted(curLastIndex, needNofifyList.size());
                    try {
                        // If np is not a number, the previous nextPage stays in place.
                        ReplyCommentActivity.this.nextPage = Integer.parseInt(data.np);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
                //没有数据显示footer
                if (!hasData) {
                    // An empty or missing page ends paging and shows the footer. The footer is
                    // notified at replyList.size(), the position right after the last row.
                    nextPage = -1;
                    View footer = LayoutInflater.from(context).inflate(R.layout.vidcast_item_cmt_footer, rcReplyComments, false);
                    replyAdapter.setFooterView(footer);
                    replyAdapter.notifyItemInserted(replyList.size());
                    replyAdapter.getFooterView().setVisibility(View.VISIBLE);
                }
                // Runs for both outcomes, so the count stays in step with whatever was appended.
                updateTitle();
                mSmartRefreshLayout.finishLoadMore(200);
            }
        });
    }

    private void likeComment(String tid, String cid) {
        CommentOperateParam param = new CommentOperateParam();
        // The like request carries the same device and app fields as the post request in
        // sendComment, plus the comment and content ids.
        param.mos = "1";
        param.mver = Constants.APP_VER;
        param.net = NetWorkChoice.getNet(context);
        param.appname = Constants.APP_NAME;
        param.dcid = Constants.PUB_CHANEL;
        param.tempid = CheckUtils.getTempId(context);
        param.lang = LangUtils.getContentLangCode(context);
        param.did = Constants.DID;
        param.tid = tid;
        param.cid = cid;
        param.uid = CheckUtils.checkUID(context);
        param.pid = CheckUtils.getPID(context);
        param.atype = commentType;
        param.sourceId = Integer.parseInt(sourceId);
        String json = new Gson().toJson(param);
        // The screen has already shown the like and stored the row before this call, and nothing
        // here changes them on response or failure.
        ApiClient.getService(context).likeComment(json).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber() {
                    @Override
                    protected void onResponse(Object data) {
                        handleLikeResult((Void) data);
                    }

                    @Override
                    protected void onFailure(Exception e) {

                    }

                    protected void handleLikeResult(Void data) {

                    }
                });
    }

    private void sendComment() {
        String replyText = etCommentInput.getText().toString().trim();
        // Blank or whitespace-only input sends nothing and leaves the dialog hidden.
        if (TextUtils.isEmpty(replyText)) {
            return;
        }
        loadingDialog.show();
        // The author is built from the saved profile values, with "" when a value is missing. The
        // same object is reused for the row inserted after a successful post.
        CommentUser user = new CommentUser();
        user.uid = SharedPrefUtil.getString(context, "uid", "");
        user.uname = SharedPrefUtil.getString(context, "nickname", "");
        user.name = SharedPrefUtil.getString(context, "nickname", "");
        user.avatar = SharedPrefUtil.getString(context, "avatar", "");

        CommentInfo targetInfo = new CommentInfo();
        targetInfo.uid = user.uid;
        // cid is what the new comment answers: the tapped reply if there is one, otherwise the
        // root comment. root_cid always points at the root, so the post stays in this thread.
        if (targetReply != null) {
            targetInfo.cid = targetReply.cid;
        } else {
            targetInfo.cid = rootCommentId;
        }
        targetInfo.root_cid = rootCommentId;

        CommentParam param = new CommentParam();
        param.mos = "1";
        param.mver = Constants.APP_VER;
        param.net = NetWorkChoice.getNet(context);
        param.appname = Constants.APP_NAME;
        param.dcid = Constants.PUB_CHANEL;
        param.tempid = CheckUtils.getTempId(context);
        param.tid = targetId;
        param.content = replyText;
        param.user = user;
        param.target = targetInfo;
        param.lang = LangUtils.getContentLangCode(context);
        param.did = Constants.DID;
        param.uid = user.uid;
        param.pid = CheckUtils.getPID(context);
        param.atype = commentType;
        param.sourceId = Integer.parseInt(sourceId);
        String json = new Gson().toJson(param);
        // replyText and user are passed along so the new row can be drawn locally without
        // reloading the page.
        postComment(json, replyText, user);
    }


    private void postComment(String json, String replyText, CommentUser user) {
        // Disabling send during the request keeps a double tap from posting twice. It is enabled
        // again on both the failure path and the response path.
        ivSend.setEnabled(false);
        ApiClient.getService(context).postComment(json).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber() {
                    @Override
                    protected void onResponse(Object data) {
                        handlePostResult((CommentResult) data);
                    }

                    @Override
                    protected void onFailure(Exception e) {
                        loadingDialog.dismiss();
                        ToastUtils.showCenterToast(context, context.getResources().getString(R.string.post_failed));
                        ivSend.setEnabled(true);
                    }

                    protected void handlePostResult(CommentResult data) {
                        loadingDialog.dismiss();
                        // A row is added only when the server returns a cid. Otherwise the dialog
                        // closes with no toast, but the input is still cleared below.
                        if (data != null && !TextUtils.isEmpty(data.cid)) {
                            ToastUtils.showCenterToast(context, context.getResources().getString(R.string.comment_sent));
                            CommentAllReply newReply = new CommentAllReply();
                            newReply.cid = data.cid;
                            newReply.content = replyText;
                            newReply.user = user;
                            // A new reply starts with zero likes and an empty add_time, which the
                            // header code treats as just now.
                            newReply.digg_count = "0";
                            newReply.add_time = "";
                            // Replying to a reply shows the quoted author and text. The same name
                            // fills both name and nickname.
                            if (targetReply != null) {
                                User reply = new User();
                                newReply.reply_to_comment.user = reply;
                                reply.setName(targetReply.user.name);
                                reply.setNickname(targetReply.user.name);
                                newReply.reply_to_comment.content = targetReply.content;
                            }
                            // insert below the category header, or first when the list is still empty
                            int insertPosition = Math.min(1, replyList.size());
                            replyList.add(insertPosition, newReply);
                            //回复成功
                            rcReplyComments.scrollToPosition(0);
                            replyAdapter.notifyItemInserted(insertPosition);
                        }
                        // These steps run even without a cid, so the next post goes to the root
                        // comment again and the input is emptied.
                        updateTitle();
                        ivSend.setEnabled(true);
                        targetReply = null;
                        etCommentInput.setText("");
                    }
                });
    }

    /**
     * The count is the number of reply rows, the group headers left out. For example, 3 replies
     * show "3" with the plural text, 1 shows "1" with the singular text, and none shows the bare
     * singular text.
     */
    private void updateTitle() {
        int count = 0;
        for (CommentAllReply reply : replyList) {
            count += reply.showCategory ? 0 : 1;
        }
        // An empty list and a list of only headers both end with the bare singular text.
        if (replyList.size() > 0) {
            if (count <= 1) {
                tvTitle.setText(count + context.getResources().getString(R.string.comment_reply));
                if (count == 0) {
                    tvTitle.setText(context.getResources().getString(R.string.comment_reply));
                }
            } else {
                tvTitle.setText(count + context.getResources().getString(R.string.comment_replies));
            }
        } else {
            tvTitle.setText(context.getResources().getString(R.string.comment_reply));
        }
    }

    /**
     * ButterKnife sends taps on the send icon here. While postComment has the icon disabled, no
     * taps arrive.
     */
    @OnClick(R2.id.iv_send)
    public void onViewClicked() {
        sendComment();
    }

}
