/*
 * Comment section for one target (id, type, subtype) that loads comments page by page and keeps
 * its views and count in step with an EditCommentView. setup must run first: it builds the list,
 * the adapter and the edit-view callbacks that getCommentList, setCommentCount and the post and
 * delete handlers rely on. getCommentList fetches nextPage on an IO thread, handles the result on
 * the main thread, appends the comments and switches between the list, empty and no-more layouts.
 * commentCount is changed by loads, posts and deletes, and each change is passed to the edit view
 * and, when set, to the change listener. When a NestedScrollView is supplied, posting or tapping
 * the comment button scrolls it to the comments block.
 */
package com.solvivo.lib_social.comment;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;

import com.solvivo.lib_apidata.entities.comment.CommentList;
import com.solvivo.lib_apidata.entities.comment.CommentListResult;
import com.solvivo.lib_apidata.http.ApiClient;
import com.solvivo.lib_apidata.http.DefaultSubscriber;
import com.solvivo.lib_common.utils.ScreenUtils;
import com.solvivo.lib_common.widget.RelatedLinearLayoutManager;
import com.solvivo.lib_social.R;
import com.solvivo.lib_social.comment.adapter.CommentListAdapter;
import com.solvivo.lib_social.comment.listener.CommentChangeListener;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CommentView extends LinearLayout {

    private Activity activity;

    private LinearLayout commentsLayout;
    private LinearLayout titleLayout;
    private View titleDivider;
    private RecyclerView commentsView;
    private LinearLayout emptyLayout;
    private LinearLayout noMoreLayout;

    private CommentListAdapter adapter;

    private EditCommentView editView;

    private String targetId;

    private int type;

    private int subtype;

    private List<CommentList> comments;

    /**
     * Set while a page request is in flight so getCommentList does not start a second one; both
     * the response handler and onFailure clear it.
     */
    private boolean loading = false;

    /**
     * Page to request next. The server's np value replaces it after each page, and -1 means no
     * more pages, which stops getCommentList.
     */
    private int nextPage = 1;

    private int commentCount;

    private CommentChangeListener changeListener;

    public CommentView(@NonNull Context context) {
        this(context, null);
    }

    public CommentView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommentView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The cast means the view can only be inflated with an Activity context; any other context
        // throws ClassCastException here.
        activity = (Activity) context;
        LayoutInflater.from(context).inflate(R.layout.social_layout_comment, this, true);
        commentsLayout = findViewById(R.id.ll_comments);
        titleLayout = findViewById(R.id.ll_comments_title);
        titleDivider = findViewById(R.id.view_title_divide);
        commentsView = findViewById(R.id.comments_view);
        emptyLayout = findViewById(R.id.ll_comments_empty);
        noMoreLayout = findViewById(R.id.ll_comments_no_more);


    }

    public void setCommentChangeListener(CommentChangeListener listener) {
        changeListener = listener;
    }

    public Boolean isViewVisible(Context ctx, View view) {
        Rect bounds = new Rect(0, 0, ScreenUtils.getScreenWidth(ctx), ScreenUtils.getScreenHeight(ctx));
        int[] location = new int[2];
        view.getLocationInWindow(location);
        // getLocalVisibleRect overwrites bounds with the view's visible part, so the screen-size
        // rect is replaced; the result is true when any part of the view is on screen.
        return view.getLocalVisibleRect(bounds);
    }

    public void setup(EditCommentView editCommentView, final ViewGroup parent, final NestedScrollView scrollView,
                      String targetId, int type, int subtype, String title, String playUrl) {
        this.targetId = targetId;
        this.type = type;
        this.subtype = subtype;
        // Resetting to page 1 lets setup be called again for a new target, starting with an empty
        // list.
        this.nextPage = 1;

        comments = new ArrayList<>();
        comments.clear();
        if (scrollView == null) {
            commentsView.setNestedScrollingEnabled(true);
        } else {
            // Inside a NestedScrollView the RecyclerView gives up its own nested scrolling so that
            // the outer view handles scrolling.
            commentsView.setNestedScrollingEnabled(false);
        }

        commentsView.setFocusable(false);
        noMoreLayout.setVisibility(View.GONE);
        editView = editCommentView;
        editView.setup(parent, targetId, type, subtype, title, playUrl);
        editView.setOnCommentPostListener(new EditCommentView.OnCommentPostListener() {
            @Override
            public void onCommentPost(CommentList commentModel) {
                emptyLayout.setVisibility(View.GONE);
                titleLayout.setVisibility(VISIBLE);
                titleDivider.setVisibility(VISIBLE);
                commentsView.setVisibility(VISIBLE);
                commentCount++;
                // The new comment goes to the top, matching notifyItemInserted(0). The adapter
                // field it uses is assigned further down in setup, so posting only works once
                // setup has finished.
                comments.add(0, commentModel);
                adapter.notifyItemInserted(0);
                if (editView != null)
                    editView.setCommentCount(commentCount);
                if (changeListener != null)
                    changeListener.updateCount(commentCount);
                // The 100 ms delay gives the inserted row time to lay out before scrolling to it.
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (scrollView != null) {
                            scrollToView(scrollView, commentsLayout);
                        } else {
                            commentsView.scrollToPosition(0);
                        }
                    }
                }, 100);
            }
        });
        editView.setOnCommentBtnClickListener(new EditCommentView.OnCommentBtnClickListener() {
            @Override
            public void onCommentClick() {
                // If the comments are already on screen, the tap goes back to the top: fling(0)
                // stops any fling in progress before smoothScrollTo(0, 0). Otherwise the scroll
                // view is moved to the comments block.
                if (isViewVisible(activity, commentsLayout)) {
                    if (scrollView != null) {
                        scrollView.fling(0);
                        scrollView.smoothScrollTo(0, 0);
                    } else {
                        commentsView.scrollToPosition(0);
                    }
                } else {
                    if (scrollView != null)
                        scrollToView(scrollView, commentsLayout);
                }

            }
        });

        RelatedLinearLayoutManager lm = new RelatedLinearLayoutManager(activity);
        commentsView.setLayoutManager(lm);
        adapter = new CommentListAdapter(activity, comments, targetId, parent, type, subtype, editView);
        commentsView.setAdapter(adapter);
        adapter.setCommentDeleteListener(new CommentListAdapter.CommentDeleteListener() {
            @Override
            public void onDelete() {
                // When the count drops to zero or below, the view goes back to the empty state the
                // loader shows when no comments exist.
                commentCount--;
                if (commentCount <= 0) {
                    emptyLayout.setVisibility(VISIBLE);
                    titleLayout.setVisibility(View.GONE);
                    titleDivider.setVisibility(View.GONE);
                    noMoreLayout.setVisibility(GONE);
                    commentsView.setVisibility(View.GONE);
                }
                if (editView != null)
                    editView.setCommentCount(commentCount);
                if (changeListener != null)
                    changeListener.updateCount(commentCount);

            }
        });
    }

    public void setCommentCount(int count) {
        commentCount = count;
        // editView comes from setup, so calling this before setup throws a NullPointerException.
        editView.setCommentCount(count);
    }

    public void getCommentList() {
        // For example, page 1 returns 20 comments with np 2, so the next call asks for page 2; if
        // that page's np is -1, the "no more" row appears and later calls do nothing.
        if (!loading && nextPage != -1) {
            loading = true;
            loadComments(nextPage);
        }
    }

    private void loadComments(int index) {
        ApiClient.getService(activity)
                .getCommentList(targetId, index, type, subtype)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber() {
                    @Override
                    protected void onResponse(Object response) {
                        handleResult((CommentListResult) response);
                    }

                    protected void handleResult(CommentListResult result) {
                        // A null result or no comments end paging; whether it shows "no more" or
                        // "empty" depends on whether anything is already loaded.
                        if (result == null || result.comments == null || result.comments.size() == 0) {
                            nextPage = -1;
                            // "No more" is shown when earlier pages loaded something; the empty
                            // state is shown only when nothing loaded at all.
                            if (comments != null && comments.size() > 0) {
                                noMoreLayout.setVisibility(VISIBLE);
                            } else {
                                emptyLayout.setVisibility(VISIBLE);
                                titleLayout.setVisibility(View.GONE);
                                titleDivider.setVisibility(View.GONE);
                                commentsView.setVisibility(View.GONE);
                                noMoreLayout.setVisibility(GONE);
                            }
                        } else {
                            emptyLayout.setVisibility(GONE);
                            titleLayout.setVisibility(VISIBLE);
                            titleDivider.setVisibility(VISIBLE);
                            commentsView.setVisibility(VISIBLE);
                            // The old size is where the new block starts, so only the appended
                            // range is announced to the adapter.
                            int startIndex = comments.size();
                            List<CommentList> newComments = result.comments;
                            comments.addAll(newComments);
                            adapter.notifyItemRangeInserted(startIndex, newComments.size());
                            // The count only goes up here. For example, a count of 5 from
                            // setCommentCount becomes 20 after a 20-item first page, while a
                            // larger server count is kept.
                            if (comments.size() > commentCount)
                                commentCount = comments.size();
                            // The server gives the next page number, -1 with the last page.
                            nextPage = result.np;
                            noMoreLayout.setVisibility(nextPage == -1 ? VISIBLE : GONE);
                        }
                        loading = false;
                        if (editView != null)
                            editView.setCommentCount(commentCount);
                    }

                    @Override
                    protected void onFailure(Exception error) {
                        // nextPage stays the same on failure, so the next getCommentList call
                        // retries the same page.
                        loading = false;
                    }
                });
    }

    private void scrollToView(NestedScrollView scrollView, View view) {
        Point p = new Point();
        // Starts from the view's parent so the first step adds the view's own offset inside that
        // parent.
        accumulateOffset(scrollView, view.getParent(), view, p);
        scrollView.smoothScrollTo(0, p.y);
    }

    // Adds up the view's offsets through its parents until the given ancestor is reached
    private void accumulateOffset(final ViewGroup ref, final ViewParent viewParent, final View view,
                                  final Point p) {
        // Every parent up to ref must be a ViewGroup, and ref must be an ancestor of view;
        // otherwise the cast fails or the recursion reaches a null parent.
        ViewGroup vg = (ViewGroup) viewParent;
        p.x += view.getLeft();
        // Each step adds the child's offset inside its direct parent. For example, commentsLayout
        // at top 40 in this view, and this view at top 600 in the scroll view's child, which sits
        // at 0, give y = 640.
        p.y += view.getTop();
        // The recursion stops once the parent is the scroll view itself, so the last offset added
        // is that of its direct child.
        if (!vg.equals(ref)) {
            accumulateOffset(ref, vg.getParent(), vg, p);
        }
    }
}
