/*
 * Shows one article. The item arrives through route extras, its HTML body is assembled locally and
 * loaded into a WebView, and the author bar, like, share, comments, related list, recommended list
 * and an ad are arranged around it. The from extra decides the path. Push, share and award entries
 * fetch the full article through ArticleDetailViewModel before binding, while other entries bind
 * the passed item at once. Fetch results return through the LiveData observers registered in
 * observeViewModel, which call bindArticle or loadHtmlContent. The WebView clients drive what
 * follows: page start binds the author bar, and the first progress report above 95 loads the lists
 * and the ad. Like count, follow state and load failure are kept in activity fields shared by
 * these callbacks.
 */
package com.solvivo.module_pgc.view;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jaeger.library.StatusBarUtil;
import com.solvivo.lib_apidata.Constants;
import com.solvivo.lib_apidata.cache.MkitAdCache;
import com.solvivo.lib_apidata.cache.PushHistoryCache;
import com.solvivo.lib_apidata.entities.ImageItem;
import com.solvivo.lib_apidata.entities.advertisement.MkitAdChannelConfig;
import com.solvivo.lib_apidata.entities.feed.NewsFeedItem;
import com.solvivo.lib_apidata.http.LifecycleObserver;
import com.solvivo.lib_apidata.utils.CheckUtils;
import com.solvivo.lib_apidata.utils.SharedPrefUtil;
import com.solvivo.lib_common.ImageLoader.ImageLoaderManager;
import com.solvivo.lib_common.base.BaseSwipeBackActivity;
import com.solvivo.lib_common.event.ArticleEvent;
import com.solvivo.lib_common.event.EventBus;
import com.solvivo.lib_common.listener.DebouncedClickListener;
import com.solvivo.lib_common.router.AppRouter;
import com.solvivo.lib_common.utils.AppShareUtils;
import com.solvivo.lib_common.utils.DateUtil;
import com.solvivo.lib_common.utils.LikeUtil;
import com.solvivo.lib_common.utils.ToastUtils;
import com.solvivo.lib_common.widget.LikeTipView;
import com.solvivo.lib_common.widget.RelatedLinearLayoutManager;
import com.solvivo.lib_common.widget.recyclerview.MkitRecyclerView;
import com.solvivo.lib_mkit_advertise.MkitAdHelper;
import com.solvivo.lib_mkit_advertise.adapterwrapper.AdAdapterWrapper;
import com.solvivo.lib_mkit_advertise.native_ad.NativeAdRenderer;
import com.solvivo.lib_social.comment.CommentView;
import com.solvivo.lib_social.comment.EditCommentView;
import com.solvivo.lib_social.comment.listener.CommentChangeListener;
import com.solvivo.lib_social.share.ShareUtil;
import com.solvivo.module_pgc.R;
import com.solvivo.module_pgc.R2;
import com.solvivo.module_pgc.listener.OnRelatedClickListener;
import com.solvivo.module_pgc.util.ArticleEventManager;
import com.solvivo.module_pgc.util.ArticleHtmlUtil;
import com.solvivo.module_pgc.util.ImageTagInjector;
import com.solvivo.module_pgc.viewmodel.ArticleDetailViewModel;
import com.solvivo.module_pgc.widget.ScrollView4Web;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import rx.Single;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

@Route(path = "/pgc/activity/ArticleDetail")
public class ArticleDetailActivity extends BaseSwipeBackActivity implements View.OnClickListener, OnRelatedClickListener {

    /**
     * Filled from the serialized "news" extra. For push-like entries, the observer later replaces
     * it with the fetched item.
     */
    @Autowired(name = "news")
    public NewsFeedItem newsItem;

    @Autowired(name = "from")
    public String from;

    /**
     * Depth of nested detail screens. onRelatedClick opens the next detail with this value plus
     * one.
     */
    @Autowired
    public int taskCount;

    /**
     * Passed unchanged to viewModel.loadArticle.
     */
    @Autowired
    public int afrom;

    /**
     * Sent back in the ArticleEvent posted when the comment count changes.
     */
    @Autowired
    public int position;

    @BindView(R2.id.scrollView)
    ScrollView4Web scrollView;

    @BindView(R2.id.iv_loading)
    ImageView ivLoading;

    @BindView(R2.id.rv_related)
    MkitRecyclerView rvRelated;

    @BindView(R2.id.rv_recommend)
    MkitRecyclerView rvRecommend;

    @BindView(R2.id.webView)
    WebView mWebView;

    @BindView(R2.id.view_comment)
    CommentView mCommentView;

    @BindView(R2.id.view_edit_comment)
    EditCommentView mEditCommentView;

    @BindView(R2.id.tv_time)
    TextView tvTime;

    @BindView(R2.id.iv_avatar_toolbar)
    ImageView ivAvatarToolBar;

    @BindView(R2.id.subView)
    RelativeLayout subView;

    @BindView(R2.id.iv_avatar_sub)
    ImageView ivAvatarSub;

    @BindView(R2.id.tv_author_sub)
    TextView tvAuthorSub;

    @BindView(R2.id.tv_author_toolbar)
    TextView tvAuthorToolBar;

    /**
     * Filled lazily by showNetworkError from the inflated ViewStub. Until then, this field and
     * refreshButton are null.
     */
    LinearLayout networkErrorView;

    ImageView refreshButton;

    @BindView(R2.id.rl_related)
    RelativeLayout rlRelated;

    @BindView(R2.id.rl_recommend)
    RelativeLayout rlRecommend;

    @BindView(R2.id.iv_facebook)
    ImageView ivFBShare;

    @BindView(R2.id.iv_whatsapp)
    ImageView ivWAShare;

    @BindView(R2.id.tv_like)
    TextView tvLike;

    @BindView(R2.id.tv_report)
    TextView tvReport;

    @BindView(R2.id.iv_more)
    View ivMore;

    @BindView(R2.id.iv_back)
    ImageView ivBack;

    @BindView(R2.id.rl_user_bar)
    RelativeLayout rlUserBar;

    @BindView(R2.id.divide_footer)
    View footerDivide;

    @BindView(R2.id.ll_share)
    LinearLayout llShare;

    @BindView(R2.id.rl_root)
    RelativeLayout rlRoot;

    @BindView(R2.id.tv_following)
    TextView tvFollowing;

    @BindView(R2.id.tv_follow)
    TextView tvFollow;

    @BindView(R2.id.tv_following_toolbar)
    TextView tvFollowingToolbar;

    @BindView(R2.id.tv_follow_toolbar)
    TextView tvFollowToolbar;

    @BindView(R2.id.fl_like)
    FrameLayout flLike;

    @BindView(R2.id.vs_net_error)
    ViewStub vsNetError;

    @BindView(R2.id.v_ad_container)
    LinearLayout adContainer;


    /**
     * Created once in bindArticle. onLikeClick relies on it, and the like button only gets its
     * listener in bindArticle, so bindArticle always runs first.
     */
    private LikeTipView likeAnimator;
    private ArticleDetailViewModel viewModel;
    private ArticleRelatedAdapter relatedAdapter;
    private ArticleRecommendAdapter recommendAdapter;
    private Handler handler;
    private String fromPage;
    private AdAdapterWrapper recommendWrapper;
    /**
     * Set when a fetch returns null. It makes the next successful fetch hide the error view and
     * rebind everything.
     */
    private boolean newsLoadFailed;
    /**
     * Highest like count seen so far, from the server or from local storage. It only grows, except
     * when onLikeClick increments it.
     */
    private int likeCount;
    /**
     * Sent with requestArticle. onCreate sets it from the entry source.
     */
    private String pushType;
    /**
     * HTML body of the article that loadHtmlContent wraps.
     */
    private String content;
    /**
     * True for the "detailuhome" entry. It suppresses the author bar and fetches with cid "0".
     */
    private boolean fromUHome;

    @SuppressLint({"JavascriptInterface", "SetJavaScriptEnabled"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The router inject must come before any read of from or newsItem below.
        super.onCreate(savedInstanceState);
        ARouter.getInstance().inject(this);
        setContentView(R.layout.article_activity_detail);
        // Binding must follow setContentView, or every @BindView field stays null.
        ButterKnife.bind(this);
        StatusBarUtil.setColor(this, Color.WHITE);
        StatusBarUtil.setLightMode(this);

        ArticleEventManager.getInstance().addActivity(this);

        handler = new Handler();
        fromPage = from;

        viewModel = ViewModelProviders.of(this).get(ArticleDetailViewModel.class);
        // Observers are registered before any request is made, so the first result is not missed.
        observeViewModel();

        // The WebView must be configured before bindArticle can call loadHtmlContent.
        initWebView();

        ImageLoaderManager.with(this).loadResource(R.raw.rozbuzz, ivLoading);

        if (TextUtils.equals(fromPage, "detailuhome")) {
            fromUHome = true;
        }

        if (TextUtils.equals(fromPage, "detailpush") || TextUtils.equals(fromPage, "detailshare")
                || TextUtils.equals(fromPage, "push_history") || TextUtils.equals(fromPage, "detailaward")
                || TextUtils.equals(fromPage, "insidepush")) {

            // insidepush maps to "1", push_history to "1000", and the other push-like sources to
            // "0". Non-push entries also use "1000".
            if (TextUtils.equals(fromPage, "insidepush")) {
                pushType = "1";
            } else if (TextUtils.equals(fromPage, "push_history")) {
                pushType = "1000";
            } else {
                pushType = "0";
            }

            setSwipeBackEnable(false); //push不用侧滑返回

            // For these entries the passed item may be only a stub, so the article is fetched
            // first. bindArticle runs later from the article observer.
            requestArticle();
        } else {
            pushType = "1000";
            bindArticle();
        }

        if (TextUtils.equals(fromPage, "detailpush")) {
            // Marks the pushed article as read in the local push history. newsItem must have been
            // injected.
            new PushHistoryCache(mContext).updateReadStatus(newsItem.getUuid());
        }

        // Example: the third nested detail screen gets taskCount 3, which asks ArticleEventManager
        // to trim its activity stack.
        if (taskCount > 2) {
            ArticleEventManager.getInstance().trimStack();
        }

        DebouncedClickListener listener = new DebouncedClickListener(this);

        ivBack.setOnClickListener(listener);
    }

    @Override
    protected boolean isSwipeBackEnabled() {
        return false;
    }

    @Override
    protected void onEvent(ArticleEvent event) {
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("WebActivity");
        MobclickAgent.onResume(this);

        // Follow state is left to the follow observer. Any other value, such as the -1 set in
        // onDestroy, leaves the buttons unchanged.
        if (Constants.WEMEDIA_STATE == 1) {
            updateFollowState(true);
        } else if (Constants.WEMEDIA_STATE == 0) {
            updateFollowState(false);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("WebActivity");
        MobclickAgent.onPause(this);
    }

    private void bindArticle() {
        // addTime is divided by 1000 before DateUtil formats it.
        String time = DateUtil.formatTime(newsItem.getAddTime() / 1000);
        if (newsItem.getAuthor() != null) {
            tvAuthorToolBar.setText(newsItem.getAuthor().getNickname());
        }
        tvTime.setText(time);
        content = newsItem.getContent();

        // With no body in the passed item, the body is fetched. The observer then stores content
        // and calls loadHtmlContent.
        if (TextUtils.isEmpty(newsItem.getContent())) {
            requestArticle();
        } else {
            loadHtmlContent();
        }

        // The share button is shown only when the app named by AppShareUtils.whatsappPackage is
        // installed. Otherwise it keeps its layout visibility.
        if (CheckUtils.isAppInstalled(this, AppShareUtils.whatsappPackage)) {
            ivWAShare.setVisibility(View.VISIBLE);
        }

        if (likeAnimator == null) {
            likeAnimator = new LikeTipView(this);
        }

        initComments();

        // The liked flag comes from local storage, not from the passed item, so a like made on
        // another screen is shown here.
        newsItem.setLiked(LikeUtil.isLiked(mContext, newsItem.getUuid()));
        if (newsItem.isLiked()) {
            tvLike.setTextColor(ContextCompat.getColor(mContext, R.color.theme));
            tvLike.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_rounded_red));
            tvLike.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(mContext, R.mipmap.pgc_like_selected), null, null, null);
        } else {
            tvLike.setTextColor(ContextCompat.getColor(mContext, R.color.grey_99));
            tvLike.setBackground(ContextCompat.getDrawable(mContext, R.drawable.selector_shape_rounded_grey));
            tvLike.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(mContext, R.mipmap.pgc_like), null, null, null);
        }

        // The value passed to just() is ignored. The map step reads the counts off the main
        // thread, and the result is applied on the main thread.
        Single.just(likeCount)
                .subscribeOn(Schedulers.io())
                .map(new Func1<Integer, Integer>() {
                    @Override
                    public Integer call(Integer likeCount) {
                        ArticleDetailActivity.this.likeCount = newsItem.getLikeCount();
                        int originCommentCount = newsItem.getCommentCount();
                        int localLikeCount = LikeUtil.getLikeCount(mContext, newsItem.getUuid());

                        // The larger of the server count and the stored count wins. Example:
                        // server 5 and local 6 after the user liked gives 6.
                        ArticleDetailActivity.this.likeCount = ArticleDetailActivity.this.likeCount > localLikeCount ?
                                ArticleDetailActivity.this.likeCount : localLikeCount;

                        int commentCount = newsItem.getCommentCount() > originCommentCount ? newsItem.getCommentCount() : originCommentCount;
                        newsItem.setCommentCount(commentCount);

                        return ArticleDetailActivity.this.likeCount;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Integer>() {
                    @Override
                    public void call(Integer likeCount) {
                        // A count of zero shows the like label instead of "0".
                        String like = ArticleDetailActivity.this.likeCount == 0 ?
                                getResources().getString(R.string.like) : String.valueOf(ArticleDetailActivity.this.likeCount);
                        tvLike.setText(like);
                        mCommentView.setCommentCount(newsItem.getCommentCount());
                    }
                });

        // bindAuthor later sets its own listener on tvFollow. onClick has no case for tv_follow,
        // so until then a tap does nothing.
        DebouncedClickListener listener = new DebouncedClickListener(this);

        tvFollow.setOnClickListener(listener);
        ivFBShare.setOnClickListener(listener);
        ivWAShare.setOnClickListener(listener);
        tvLike.setOnClickListener(listener);
        tvReport.setOnClickListener(listener);
        ivMore.setOnClickListener(listener);

        ivMore.setVisibility(View.VISIBLE);
        if (TextUtils.equals(Constants.APP_PACKAGENAME, "videos.share.rozdhan")) {
            ivFBShare.setBackgroundResource(R.mipmap.pgc_messenger);
        } else {
            ivFBShare.setBackgroundResource(R.mipmap.pgc_facebook_circle);
        }

        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                Rect r = new Rect();
                // The author sub-bar counts as fully on screen only when its visible rectangle
                // equals its full size. In that case the toolbar copy of the author is hidden.
                if (subView.getGlobalVisibleRect(r) && subView.getHeight() == r.height() && subView.getWidth() == r.width()) {
                    rlUserBar.setVisibility(View.INVISIBLE);
                } else if (!subView.getGlobalVisibleRect(r) && newsItem.getAuthor() != null && !fromUHome) {
                    rlUserBar.setVisibility(View.VISIBLE);
                }

                // Equality means the scroll view has reached its very bottom. Each arrival there
                // asks the comment view for more comments.
                if (scrollY == (v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight())) {
                    mCommentView.getCommentList();
                }
            }
        });
    }

    /**
     * Runs on every page start, so listeners are replaced and the follow state is requested again
     * each time. Without an author pid, the sub-bar is hidden.
     */
    private void bindAuthor() {
        if (newsItem.getAuthor() != null && !TextUtils.isEmpty(newsItem.getAuthor().getPid())) {
            subView.setVisibility(View.VISIBLE);

            // The answer arrives through getFollowData and is applied by updateFollowState.
            viewModel.checkFollowState(newsItem.getAuthor().getPid());

            tvAuthorSub.setText(newsItem.getAuthor().getNickname());

            ImageLoaderManager.with(this).loadImage(newsItem.getAuthor().getAvatar(), ivAvatarSub, R.mipmap.avatarguset);
            ImageLoaderManager.with(this).loadImage(newsItem.getAuthor().getAvatar(), ivAvatarToolBar, R.mipmap.avatarguset);

            DebouncedClickListener listener = new DebouncedClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppRouter.openUserWeMedia(newsItem.getAuthor(), false);
                }
            });

            ivAvatarSub.setOnClickListener(listener);
            ivAvatarToolBar.setOnClickListener(listener);

            // Follow and unfollow send the pid with true or false. The resulting state comes back
            // through the follow observer.
            tvFollow.setOnClickListener(new DebouncedClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewModel.changeFollow(newsItem.getAuthor().getPid(), true);
                }
            }));

            tvFollowToolbar.setOnClickListener(new DebouncedClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewModel.changeFollow(newsItem.getAuthor().getPid(), true);
                }
            }));

            tvFollowing.setOnClickListener(new DebouncedClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewModel.changeFollow(newsItem.getAuthor().getPid(), false);
                }
            }));

            tvFollowingToolbar.setOnClickListener(new DebouncedClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewModel.changeFollow(newsItem.getAuthor().getPid(), false);
                }
            }));

        } else {
            subView.setVisibility(View.GONE);
        }
    }

    /**
     * Sets the body and toolbar button pairs to the same state. The hidden button of each pair is
     * made INVISIBLE rather than GONE, so the layout does not shift, and it is made unclickable.
     */
    private void updateFollowState(boolean follow) {
        if (follow) {
            tvFollowing.setVisibility(View.VISIBLE);
            tvFollowing.setClickable(true);

            tvFollow.setVisibility(View.INVISIBLE);
            tvFollow.setClickable(false);

            tvFollowingToolbar.setVisibility(View.VISIBLE);
            tvFollowingToolbar.setClickable(true);

            tvFollowToolbar.setVisibility(View.INVISIBLE);
            tvFollowToolbar.setClickable(false);
        } else {
            tvFollow.setVisibility(View.VISIBLE);
            tvFollow.setClickable(true);

            tvFollowing.setVisibility(View.INVISIBLE);
            tvFollowing.setClickable(false);

            tvFollowToolbar.setVisibility(View.VISIBLE);
            tvFollowToolbar.setClickable(true);

            tvFollowingToolbar.setVisibility(View.INVISIBLE);
            tvFollowingToolbar.setClickable(false);
        }
    }

    private void onLikeClick() {
        // A like cannot be undone here. A second tap only shows a toast.
        if (newsItem.isLiked()) {
            ToastUtils.showCenterToast(mContext, getResources().getString(R.string.already_liked));
        } else {
            tvLike.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(mContext, R.mipmap.pgc_like_selected), null, null, null);
            tvLike.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_rounded_red));

            newsItem.setLiked(true);

            likeCount++;

            // The new count is stored with the like, so the maximum taken in bindArticle keeps it
            // even while the server count lags.
            LikeUtil.saveLike(mContext, newsItem.getUuid(), newsItem.getCid(), newsItem.getAtype(), newsItem.getSourceId(), newsItem.getStrategyId(), likeCount, true);

            likeAnimator.setTip("+" + 1, ContextCompat.getColor(mContext, R.color.theme), 20);
            likeAnimator.show(tvLike);

            tvLike.setText(String.valueOf(likeCount));
            tvLike.setTextColor(ContextCompat.getColor(mContext, R.color.theme));
            ToastUtils.showCenterToast(mContext, getResources().getString(R.string.increase_related));
        }
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    private void initWebView() {
        WebSettings settings = mWebView.getSettings();
        // JavaScript is needed for the line-height script appended to the body and for the image
        // bridge.
        settings.setJavaScriptEnabled(true);
        settings.setLoadWithOverviewMode(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setSupportZoom(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setSupportMultipleWindows(true);

        // Page scripts reach JsBridge under the name "javascriptInterface".
        mWebView.addJavascriptInterface(new JsBridge(this), "javascriptInterface");

        mWebView.setWebViewClient(new ArticleWebViewClient());
        mWebView.setWebChromeClient(new ProgressChromeClient());
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        // Share buttons pass a different channel number to ShareUtil. The first button's number
        // depends on Constants.APP_PACKAGENAME.
        if (id == R.id.iv_back) {
            onBackPressed();
        } else if (id == R.id.iv_facebook) {
            if (TextUtils.equals(Constants.APP_PACKAGENAME, "videos.share.rozdhan")) {
                ShareUtil.share(ArticleDetailActivity.this, newsItem.getUuid(), newsItem.getTitle(), newsItem.getAtype(), newsItem.getSourceId(), 6);
            } else {
                ShareUtil.share(ArticleDetailActivity.this, newsItem.getUuid(), newsItem.getTitle(), newsItem.getAtype(), newsItem.getSourceId(), 1);
            }
        } else if (id == R.id.iv_whatsapp) {
            ShareUtil.share(ArticleDetailActivity.this, newsItem.getUuid(), newsItem.getTitle(), newsItem.getAtype(), newsItem.getSourceId(), 2);
        } else if (id == R.id.tv_like) {
            onLikeClick();
        } else if (id == R.id.tv_report) {
            // The first argument is true only when from is "readch".
            AppRouter.openReportNew(TextUtils.equals(from, "readch") ? true : false, newsItem.getUuid(), newsItem.getAtype(),
                    newsItem.getSourceId(), newsItem.getCid(), newsItem.getStrategyId(), "article", false);
        } else if (id == R.id.iv_more) {
            ShareUtil.share(ArticleDetailActivity.this, newsItem.getUuid(), newsItem.getTitle(), newsItem.getAtype(), newsItem.getSourceId(), 4);
        }
    }

    @Override
    public void onRelatedClick(View v, Object data, int position) {
        int id = v.getId();

        // Either id is accepted because the related and recommended adapters may use different ids
        // for the item root.
        if (id == R.id.ll_parent || id == R.id.llParent) {
            // Each nested detail gets taskCount plus one, which feeds the trimming check in
            // onCreate.
            AppRouter.openArticleDetail(data, "detailrelated", taskCount + 1, -1);
        }
    }

    @Override
    public void onMoreClick() {
        // The "more" footer is swapped for a loading footer. The recommend observer swaps it back
        // or removes it when data arrives.
        recommendWrapper.removeFooter();
        recommendWrapper.addFooter(R.layout.item_loading);

        requestRecommend("pgc_more");
    }

    /**
     * Called once, on the first load progress above 95. Both lists start empty and are filled by
     * the related and recommended observers.
     */
    private void loadRelatedAndRecommend() {
        MkitAdCache adCache = new MkitAdCache(this);
        //相关
        ArrayList<NewsFeedItem> relatedItems = new ArrayList<>();
        relatedAdapter = new ArticleRelatedAdapter(this, relatedItems);
        relatedAdapter.setClickListener(this);

        AdAdapterWrapper relatedAdapterWrapper = new AdAdapterWrapper<>(this, relatedAdapter);
        // Each list is wrapped in an ad adapter, configured from the cached ad config for a
        // location number and the article's cid.
        relatedAdapterWrapper.configure(adCache.queryAdChannelConfigByLocationAndChannel(3,
                newsItem.getCid()), newsItem.getCid());

        rvRelated.setLayoutManager(new RelatedLinearLayoutManager(this));
        rvRelated.setMinimumHeight(200);
        rvRelated.setAdapter(relatedAdapterWrapper);
        // Nested scrolling is off so the outer scroll view scrolls the whole page, and the
        // scroll-to-bottom check sees the full height.
        rvRelated.setNestedScrollingEnabled(false);
        viewModel.loadRelated(newsItem.getUuid(), newsItem.getAtype(), newsItem.getSourceId());

        //推荐
        ArrayList<NewsFeedItem> recommendItems = new ArrayList<>();
        recommendAdapter = new ArticleRecommendAdapter(this, recommendItems);
        recommendAdapter.setRelatedClickListener(this);

        recommendWrapper = new AdAdapterWrapper<>(this, recommendAdapter);
        MkitAdChannelConfig recommendConfig = adCache.queryAdChannelConfigByLocationAndChannel(8,
                newsItem.getCid());
        recommendWrapper.configure(recommendConfig, newsItem.getCid());

        RelatedLinearLayoutManager layoutManager = new RelatedLinearLayoutManager(this);
        layoutManager.setAutoMeasureEnabled(true);
        rvRecommend.setLayoutManager(layoutManager);
        rvRecommend.setMinimumHeight(200);
        rvRecommend.setAdapter(recommendWrapper);
        rvRecommend.setNestedScrollingEnabled(false);

        requestRecommend("get");
    }

    private boolean recommendLoaded;

    // Once the view model reports everything loaded, no further requests are made.
    private void requestRecommend(String moreOrPull) {
        if (!recommendLoaded) {
            recommendLoaded = viewModel.loadRecommend(moreOrPull, newsItem.getUuid(), newsItem.getAtype(), newsItem.getSourceId());
            // The footer is removed here too, so no loading footer remains once the view model
            // reports everything loaded.
            if (recommendLoaded && recommendWrapper != null) recommendWrapper.removeFooter();
        }
    }

    private void requestArticle() {
        String cid = newsItem.getCid();

        // Articles opened from the "detailuhome" entry are fetched with cid "0" instead of their
        // own cid.
        if (fromUHome) {
            cid = "0";
        }

        viewModel.loadArticle(from, newsItem.getUuid(), cid, newsItem.getAtype(),
                newsItem.getStrategyId(), pushType, newsItem.getSourceId(), afrom);
    }

    private void loadHtmlContent() {
        // Closes the content div, the container div, the body and the html element around the
        // article body, and sets line height 1.5.
        String footer = content + "</div></div><script>document.body.style.lineHeight=1.5</script></body></html>";

        String html;

        String htmlTemp = new StringBuffer()
                .append("<!DOCTYPE html>")
                .append("<html>")
                .append("<head>")
                .append("<style type='text/css'>")
                .append(ArticleHtmlUtil.readAsset(this, "holga.css"))
                .append("</style>")
                .append("<meta charset=\"UTF-8\">")
                .append("<meta name=\"viewport\" content=\"width=device-width,initial-scale=1,minimum-scale=1,maximum-scale=1,user-scalable=no\">")
                .toString();

        String title = newsItem.getTitle();
        // The title is HTML-escaped before it goes into the title div.
        htmlTemp += wrapHtmlBody("<link rel=\"stylesheet\" href=\"file:///android_asset/holga.css\" type=\"text/css\">",
                title == null ? null : TextUtils.htmlEncode(title));

        // The result is the head, then the title and content opening from wrapHtmlBody, then the
        // body with its closing tags.
        html = htmlTemp + footer;

        try {
            List<String> heights = new ArrayList<>(); //图片高度
            List<String> widths = new ArrayList<>(); //图片宽度
            List<Integer> gifs = new ArrayList<>(); //是否gif
            // widths, heights and gifs are parallel to getCovers. Index i of each list describes
            // cover i.
            for (ImageItem imgItem : newsItem.getCovers()) {
                widths.add(String.valueOf(imgItem.getW()));
                heights.add(String.valueOf(imgItem.getH()));

                // Only the last four characters of the url are tested. Example: "a/pic.gif" gives
                // ".gif", which marks a GIF, while "a/pic.png" gives ".png", marked 0.
                String gifFlag = imgItem.getUrl().substring((imgItem.getUrl().length() - 4), imgItem.getUrl().length());
                if (gifFlag.contains("gif")) {
                    gifs.add(1);
                } else {
                    gifs.add(0);
                }
            }
            // Any exception in this block, such as a url shorter than four characters or a null
            // cover list, leaves html without the injected image tags.
            html = ImageTagInjector.inject(html, newsItem.getCovers(), heights, widths, gifs);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A null base URL loads the page from the given string rather than from a location.
        mWebView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
    }

    /**
     * Both inserts go at position 0, so the second insert ends up first. Example: css L and title
     * T give "</head><body><div class="container"><div class="title">T</div><div
     * class="content">L".
     */
    private static String wrapHtmlBody(String css, String title) {
        StringBuilder sb = new StringBuilder(css);
        sb.insert(0, "</div><div class=\"content\">");

        sb.insert(0, "</head><body><div class=\"container\"><div class=\"title\">" + title);
        return sb.toString();
    }

    private class ArticleWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Every link the page tries to follow opens in the separate web route. Returning true
            // keeps this WebView on the article.
            ARouter.getInstance().build("/setting/activity/web").withString("url", url).navigation();
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // The author bar is bound only after the page starts. For the "detailuhome" entry it
            // is never bound.
            if (!fromUHome) {
                bindAuthor();
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        @Override
        public void onReceivedSslError(WebView view, final SslErrorHandler sslHandler, SslError error) {
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            builder.setMessage("SSL Error");
            // Both answers refuse the resource whose certificate failed; the page goes on without it.
            builder.setPositiveButton("continue", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    sslHandler.cancel();
                }
            });

            builder.setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    sslHandler.cancel();
                }
            });

            final AlertDialog dialog = builder.create();
            dialog.show();
        }
    }

    private class ProgressChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            ivLoading.setVisibility(View.GONE);

            if (newProgress > 95) {
                // progressCount is never reset, so the lists and the ad load only once, even if
                // the HTML is loaded again later.
                if (progressCount == 0) {
                    loadRelatedAndRecommend();
                    MkitAdHelper.loadAd(adContainer, ArticleDetailActivity.this, 2,
                            newsItem.getCid(), newsItem.getUuid(), 0);
                }

                progressCount++;

                // The footer controls are shown on every report above 95.
                tvReport.setVisibility(View.VISIBLE);
                tvLike.setVisibility(View.VISIBLE);
                llShare.setVisibility(View.VISIBLE);
                footerDivide.setVisibility(View.VISIBLE);
                mCommentView.setVisibility(View.VISIBLE);
                mEditCommentView.setVisibility(View.VISIBLE);

                // The share-gold alert opens only for the "detailaward" entry, and only the first
                // time on the device, since the flag is stored in shared preferences.
                if (TextUtils.equals("detailaward", from) && !SharedPrefUtil.getBoolean(mContext, "isFirstGetGoldCoins", false)) {
                    SharedPrefUtil.saveBoolean(mContext, "isFirstGetGoldCoins", true);
                    AppRouter.openShareGoldAlert(newsItem);
                }
            }
        }
    }

    /**
     * Counts progress reports above 95. Only the value 0 triggers the one-time loading in
     * ProgressChromeClient.
     */
    private int progressCount = 0;

    public class JsBridge {
        private List<String> list = new ArrayList<>();
        private List<Integer> list2 = new ArrayList<>();
        Context mContext;

        public JsBridge(Context context) {
            this.mContext = context;
        }

        @JavascriptInterface
        public void showtoast() {
        }

        @JavascriptInterface
        public void openImage(String position, String urls) {
            // position must be a decimal integer string. Anything else throws
            // NumberFormatException. The urls argument is not used; the gallery opens on the
            // item's covers.
            AppRouter.openGallery(newsItem.getCovers(), Integer.parseInt(position), false);
        }
    }

    @Override
    public void onBackPressed() {
        // Back leaves through the swipe-back finish of the base activity.
        swipeBackFinish();
    }

    @Override
    protected void onDestroy() {
        if (mWebView != null) {
            // Loading an empty page and clearing history stops page work before the view is torn
            // down.
            mWebView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            mWebView.clearHistory();

            ((ViewGroup) mWebView.getParent()).removeView(mWebView);
            mWebView.destroy();
            mWebView = null;
        }

        // Clears every callback and message posted to this handler.
        handler.removeCallbacksAndMessages(null);
        // Resetting to -1 means the next detail screen's onResume leaves its follow buttons alone
        // until its own follow check answers.
        Constants.WEMEDIA_STATE = -1;
        NativeAdRenderer.release(this);
        super.onDestroy();
    }

    @Override
    public void finish() {
        super.finish();
        // The activity is deregistered from ArticleEventManager after the finish call, so trimming
        // no longer sees it.
        ArticleEventManager.getInstance().removeActivity(this);
    }

    private void showNetworkError(int flag) {
        // A ViewStub can be inflated only once. The null check makes later calls just change
        // visibility.
        if (refreshButton == null || networkErrorView == null) {
            View networkError = vsNetError.inflate();
            networkErrorView = networkError.findViewById(R.id.network_error);
            refreshButton = networkError.findViewById(R.id.refresh);
            refreshButton.setOnClickListener(new DebouncedClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Retrying hides the error and loading views and fetches the article again. A
                    // successful result then goes through the article observer.
                    showNetworkError(View.GONE);
                    ivLoading.setVisibility(View.GONE);
                    requestArticle();
                }
            }));
        }

        networkErrorView.setVisibility(flag);
    }

    private void observeViewModel() {
        viewModel.getArticleData().observe(this, new LifecycleObserver<NewsFeedItem>() {
            @Override
            protected void onError(Exception e) {
            }

            @Override
            protected void onDataChanged(@Nullable NewsFeedItem newsFeedItem) {
                ivLoading.setVisibility(View.GONE);
                // A null result marks the load as failed and shows the retry view.
                if (newsFeedItem == null) {
                    newsLoadFailed = true;
                    showNetworkError(View.VISIBLE);
                } else {
                    // For push-like entries, the fetched item replaces the passed stub entirely
                    // and the whole screen is bound from it.
                    if (TextUtils.equals(fromPage, "detailpush") || TextUtils.equals(fromPage, "detailshare")
                            || TextUtils.equals(fromPage, "detailaward") || TextUtils.equals(fromPage, "push_history")
                            || TextUtils.equals(fromPage, "insidepush")) {
                        newsItem = newsFeedItem;
                        bindArticle();
                    } else {
                        // Other entries keep their passed item and take only the body and like
                        // count from the fetched one.
                        content = newsFeedItem.getContent();

                        int likeCount = newsFeedItem.getLikeCount();
                        // Like in bindArticle, the larger count wins. Here zero shows an empty
                        // label.
                        ArticleDetailActivity.this.likeCount = ArticleDetailActivity.this.likeCount > likeCount ?
                                ArticleDetailActivity.this.likeCount : likeCount;
                        if (ArticleDetailActivity.this.likeCount == 0) {
                            tvLike.setText("");
                        } else {
                            tvLike.setText(String.valueOf(ArticleDetailActivity.this.likeCount));
                        }

                        // After a failure, the earlier bind may not have loaded the page, so
                        // everything is bound again.
                        if (newsLoadFailed) {
                            newsLoadFailed = false;
                            showNetworkError(View.GONE);
                            bindArticle();
                        } else {
                            loadHtmlContent();
                        }
                    }
                }
            }
        });

        viewModel.getRelatedData().observe(this, new LifecycleObserver<List<NewsFeedItem>>() {
            @Override
            protected void onError(Exception e) {

            }

            @Override
            protected void onDataChanged(@Nullable List<NewsFeedItem> items) {
                // An empty or null list leaves the related section hidden.
                if (items != null && items.size() > 0) {
                    rlRelated.setVisibility(View.VISIBLE);
                    relatedAdapter.setShowCover(true);
                    relatedAdapter.setData(items);
                }
            }
        });

        viewModel.getRecommendData().observe(this, new LifecycleObserver<List<NewsFeedItem>>() {
            @Override
            protected void onError(Exception e) {

            }

            @Override
            protected void onDataChanged(@Nullable List<NewsFeedItem> items) {
                if (items != null && items.size() > 0) {
                    rlRecommend.setVisibility(View.VISIBLE);
                    recommendAdapter.setData(items);
                    // Non-empty data replaces any loading footer with the "more" footer. An empty
                    // result just removes the footer, which ends paging in the UI.
                    recommendWrapper.removeFooter();
                    recommendWrapper.addFooter(R.layout.pgc_recommend_more);
                } else {
                    recommendWrapper.removeFooter();
                }
            }
        });

        viewModel.getFollowData().observe(this, new LifecycleObserver<Boolean>() {
            @Override
            protected void onError(Exception e) {

            }

            @Override
            protected void onDataChanged(@Nullable Boolean followState) {
                if (followState != null) {
                    // Constants.INTENT_POS is reset to -1 on every follow result before the
                    // buttons are updated.
                    Constants.INTENT_POS = -1;
                    updateFollowState(followState);
                }
            }
        });
    }

    private void initComments() {
        mCommentView.setup(mEditCommentView, rlRoot, scrollView, newsItem.getUuid(), newsItem.getAtype(),
                newsItem.getSourceId(), newsItem.getTitle(), newsItem.getPlayUrl());
        mCommentView.setCommentChangeListener(new CommentChangeListener() {
            @Override
            public void updateCount(int count) {
                newsItem.setCommentCount(count);
                // The new count goes out on the event bus with the list position from the route,
                // so the screen that opened this article can update that row.
                EventBus.getInstance().post(new ArticleEvent("update_update", newsItem.getCid(),
                        position, newsItem));
            }
        });

        // Loads the first page of comments. Later pages are requested when the scroll view reaches
        // the bottom.
        mCommentView.getCommentList();
    }

}
