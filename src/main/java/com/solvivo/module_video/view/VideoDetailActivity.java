/*
 * Shows one video routed in at "/video/activity/detail": it plays the video, shows author, like,
 * download and share controls, a related-video list with ads, and comments. The item arrives
 * injected from the Intent, then a view model loads fresh detail data and related items, which
 * come back through observers registered in observeViewModel. Push and share launches wait for
 * that detail response before building the page; other launches build it at once from the passed
 * item. Likes, comment counts and downloads update the shared item and post an "update_update"
 * ArticleEvent carrying position so other screens can refresh it.
 */
package com.solvivo.module_video.view;

import android.app.Dialog;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloader;
import com.solvivo.lib_apidata.cache.MkitAdCache;
import com.solvivo.lib_apidata.entities.advertisement.MkitAdChannelConfig;
import com.solvivo.lib_apidata.entities.feed.NewsFeedItem;
import com.solvivo.lib_apidata.http.LifecycleObserver;
import com.solvivo.lib_apidata.utils.CheckUtils;
import com.solvivo.lib_common.ImageLoader.ImageLoaderManager;
import com.solvivo.lib_common.event.ArticleEvent;
import com.solvivo.lib_common.event.EventBus;
import com.solvivo.lib_common.base.BaseSwipeBackActivity;
import com.solvivo.lib_common.listener.DebouncedClickListener;
import com.solvivo.lib_common.listener.DownloadCallback;
import com.solvivo.lib_common.report.MkitReportHelper;
import com.solvivo.lib_common.report.ReportLogger;
import com.solvivo.lib_common.router.AppRouter;
import com.solvivo.lib_common.utils.DialogUtils;
import com.solvivo.lib_common.utils.LikeUtil;
import com.solvivo.lib_common.utils.ToastUtils;
import com.solvivo.lib_common.widget.LikeTipView;
import com.solvivo.lib_common.widget.RelatedLinearLayoutManager;
import com.solvivo.lib_common.widget.RoundProgressBar;
import com.solvivo.lib_common.widget.recyclerview.MkitRecyclerView;
import com.solvivo.lib_ijkplayer.controller.VideoDetailVideoController;
import com.solvivo.lib_ijkplayer.listener.event.InControllerEvent;
import com.solvivo.lib_ijkplayer.listener.event.InMoreEvent;
import com.solvivo.lib_ijkplayer.player.IjkVideoView;
import com.solvivo.lib_ijkplayer.player.PlayerConfig;
import com.solvivo.lib_mkit_advertise.MkitAdHelper;
import com.solvivo.lib_mkit_advertise.adapterwrapper.AdAdapterWrapper;
import com.solvivo.lib_mkit_advertise.native_ad.NativeAdRenderer;
import com.solvivo.lib_social.comment.CommentView;
import com.solvivo.lib_social.comment.EditCommentView;
import com.solvivo.lib_social.comment.listener.CommentChangeListener;
import com.solvivo.lib_social.download.VideoDownloader;
import com.solvivo.lib_social.share.MorePopWindow;
import com.solvivo.lib_social.share.ShareUtil;
import com.solvivo.lib_social.share.model.ShareInfo;
import com.solvivo.module_video.R;
import com.solvivo.module_video.R2;
import com.solvivo.module_video.viewmodel.VideoDetailModel;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/video/activity/detail")
public class VideoDetailActivity extends BaseSwipeBackActivity implements View.OnClickListener {

    /**
     * Holds the related videos; it starts empty and is filled by the related-data observer and by
     * the "more" click.
     */
    private VideoRelatedAdapter relatedAdapter;
    /**
     * Wraps relatedAdapter to mix in ads and a "more" footer; footer handling in this class goes
     * through this wrapper.
     */
    private AdAdapterWrapper adAdapter;
    private Unbinder unbinder;
    @BindView(R2.id.layout_root)
    LinearLayout layout_root;
    @BindView(R2.id.comment_view)
    CommentView mCommentView;
    @BindView(R2.id.edit_comment_view)
    EditCommentView mEditCommentView;
    /**
     * Must be non-null before initData runs, since every setup step reads its fields.
     */
    @Autowired(name = "video")
    public NewsFeedItem video;
    @Autowired
    public String from;
    @Autowired
    public String comeFrom;
    @Autowired
    public boolean weMedia;
    /**
     * Sent back in each ArticleEvent so the receiver can locate the item it launched from.
     */
    @Autowired
    public int position;
    @Autowired
    public long videoPosition;

    @BindView(R2.id.view_ad)
    LinearLayout adContainer;
    @BindView(R2.id.scrollView)
    NestedScrollView scrollView;
    @BindView(R2.id.video_player)
    IjkVideoView ijkVideoView;
    @BindView(R2.id.progress_bar)
    ProgressBar mProgressBar;
    @BindView(R2.id.round_progress_bar)
    RoundProgressBar mRoundProgressBar;
    @BindView(R2.id.rc_detail_video_recommend)
    MkitRecyclerView rc_relative_view;
    @BindView(R2.id.tv_nickname)
    TextView tv_nickName;
    @BindView(R2.id.iv_avatar)
    ImageView ivUserIco;
    @BindView(R2.id.tv_like)
    TextView tvDetailLike;
    @BindView(R2.id.tv_download)
    TextView tvDetailDown;
    @BindView(R2.id.tv_detail_facebook)
    TextView tvDetailFacebook;
    @BindView(R2.id.tv_detail_whatsapp)
    TextView tvDetailWhatsapp;
    @BindView(R2.id.tv_content)
    TextView tv_content;
    private Dialog loadingDialog;
    /**
     * The displayed like count; likeVideo increments from it and the detail observer only ever
     * raises it.
     */
    private int likeCount;
    private LikeTipView likeAnimView;
    private VideoDetailModel viewModel;
    /**
     * Wraps this activity's onClick so rapid repeated taps on the detail buttons are filtered
     * before dispatch.
     */
    private DebouncedClickListener clickListener;
    private Handler handler;
    /**
     * The current download, kept so resetDownloadState can stop it; each startDownload call
     * replaces it.
     */
    VideoDownloader downloader;
    private PlayerConfig playerConfig;
    private VideoDetailVideoController controller;

    /**
     * Reuses this instance for a new launch: the page is reloaded for the newly injected item.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        // Must come before inject, because inject reads getIntent() and would otherwise see the
        // old extras.
        setIntent(intent);
        ARouter.getInstance().inject(this);
        initData();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection runs first so comeFrom, video and the other extras are set before any setup
        // reads them.
        ARouter.getInstance().inject(this);
        setContentView(R.layout.video_activity_detail);
        // Binding must follow setContentView; before it the annotated view fields would not find
        // their views.
        unbinder = ButterKnife.bind(this);
        viewModel = ViewModelProviders.of(this).get(VideoDetailModel.class);
        clickListener = new DebouncedClickListener(this);
        loadingDialog = DialogUtils.createLoadingDialog(context);
        handler = new Handler();
        controller = new VideoDetailVideoController(context);
        playerConfig = new PlayerConfig.PlayerConfigBuilder().enableAccurateSeek().build();
        // Observers are attached before initData starts the detail and related loads whose results
        // they handle.
        observeViewModel();
        initData();
    }

    /**
     * Chooses between building the page now or after the detail response, then always requests
     * detail data for the current item.
     */
    private void initData() {
        viewModel.reset();
        // An empty or null origin is treated as a normal "detail" launch.
        if (TextUtils.isEmpty(comeFrom)) {
            comeFrom = "detail";
        }
        // Push and share launches disable swipe-back and defer setupContent to the detail
        // observer, which first swaps in the server copy of the item; e.g. comeFrom "detailshare"
        // builds nothing here.
        if (TextUtils.equals(comeFrom, "detailpush") || TextUtils.equals(comeFrom, "detailshare")) {
            setSwipeBackEnable(false);
            new ReportLogger.ReportLoggerBuilder().build(getApplicationContext())
                    .reportLog("iup", "user_open", "1");
        } else {
            setupContent();
        }
        // The "0" argument is passed as a fixed string; the response arrives in the getDetailData
        // observer.
        viewModel.loadDetail(comeFrom, video.getCid(), video.getUuid(), video.getAtype(), video.getSourceId(), "0", video.getStrategyId());
    }

    /**
     * Binds the info views, then the related list, then starts playback, reports the view, and
     * loads the banner ad into adContainer.
     */
    private void setupContent() {
        bindVideoInfo();
        setupRelatedList();
        startPlayback(ijkVideoView, video.getPlayUrl());
        reportVideoView();
        MkitAdHelper.loadAd(adContainer, this, 2, video.getCid(), video.getUuid(), 0);
    }

    /**
     * With an empty play URL nothing is set up: no cover, no playback and no controller share or
     * more-menu handlers.
     */
    private void startPlayback(IjkVideoView ijkVideoView, String playUrl) {
        if (!TextUtils.isEmpty(playUrl)) {
            // The first cover must exist; an empty cover list throws here.
            ImageLoaderManager.with(this)
                    .loadImage(video.getCovers().get(0).getUrl(), controller.getThumb(), R.color.grey_ed);
            ijkVideoView.setPlayerConfig(playerConfig);
            ijkVideoView.setVideoController(controller);
            ijkVideoView.setTitle(video.getContent());
            ijkVideoView.setUrl(playUrl);
            ijkVideoView.start();
            // The share handlers use code 1 for Facebook and 2 for WhatsApp, matching the detail
            // buttons in onClick.
            controller.getClickInfoEvent().setControllerEvent(new InControllerEvent() {
                @Override
                public void startPlay() {
                }

                @Override
                public void endPlay() {
                }

                @Override
                public void shareFacebook() {
                    ShareUtil.share(VideoDetailActivity.this, video.getUuid(),
                            video.getTitle(), video.getAtype(), video.getSourceId(), 1);
                }

                @Override
                public void shareWhatsApp() {
                    ShareUtil.share(VideoDetailActivity.this, video.getUuid(),
                            video.getTitle(), video.getAtype(), video.getSourceId(), 2);
                }
            });
            // The more menu gets a full ShareInfo, including the loading dialog and the user id,
            // so it can offer share, report and download.
            controller.getClickInfoEvent().setMoreEvent(new InMoreEvent() {
                @Override
                public void moreEvent() {
                    ShareInfo shareInfo = new ShareInfo(VideoDetailActivity.this, context, video.getUuid(), video.getContent(),
                            video.getAtype(), video.getSourceId(), loadingDialog, video.getPlayUrl(),
                            CheckUtils.checkUID(context), context.getPackageName(), video.getStrategyId(), video.getCid());
                    MorePopWindow morePopWindow = new MorePopWindow(VideoDetailActivity.this, shareInfo, 1);
                    morePopWindow.show();
                    // The listener is set after show(), so it only applies to events that come
                    // after the window is displayed.
                    morePopWindow.setMorePopEvent(new MorePopWindow.MorePopEvent() {
                        @Override
                        public void reportClickEvent() {
                            AppRouter.openReportNew(true, video.getUuid(), video.getAtype(),
                                    video.getSourceId(), video.getCid(), video.getStrategyId(),
                                    "pgcvideo", false);
                        }

                        @Override
                        public void disLikeClickEvent() {

                        }

                        // Counts the download locally and posts the item at its list position so
                        // the feed can refresh this row.
                        @Override
                        public void downLoadCountEvent() {
                            video.setDownCount(video.getDownCount() + 1);
                            EventBus.getInstance().post(new ArticleEvent(
                                    "update_update", video.getCid(), position, video));
                        }

                        @Override
                        public void downLoadClickEvent() {
                            startDownload();
                        }
                    });
                }
            });
        }
    }

    /**
     * Builds an empty list behind an ad wrapper, then asks the view model for related items; rows
     * appear only when the related observer adds them.
     */
    private void setupRelatedList() {
        List<NewsFeedItem> articles = new ArrayList<>();
        relatedAdapter = new VideoRelatedAdapter(this, articles);
        adAdapter = new AdAdapterWrapper<>(this, relatedAdapter);
        MkitAdCache cache = new MkitAdCache(this);
        // The ad slot config is looked up for location 3 and this video's channel, and the wrapper
        // uses it to place ads.
        MkitAdChannelConfig adConfig = cache.queryAdChannelConfigByLocationAndChannel(3, video.getCid());
        adAdapter.configure(adConfig, video.getCid());
        // Nested scrolling is turned off so the list moves with the enclosing NestedScrollView.
        rc_relative_view.setNestedScrollingEnabled(false);
        rc_relative_view.setLayoutManager(new RelatedLinearLayoutManager(this));
        rc_relative_view.setAdapter(adAdapter);
        relatedAdapter.setOnRelatedItemListener(new VideoRelatedAdapter.RelatedItemListener() {
            @Override
            public void onItemClick(NewsFeedItem relatedVideo, int pos) {
                // The current player is released before routing to the related video, so two
                // players do not play at once.
                if (ijkVideoView != null) {
                    ijkVideoView.release();
                }
                // The "detailrelated" origin makes the opened page report its view with code 2 in
                // reportVideoView.
                AppRouter.openVideoDetail(relatedVideo,
                        "detailrelated", -1, 0, false);
                resetDownloadState();
            }

            @Override
            public void onMoreClick() {
                // The footer is removed before appending, so it is not shown while the extra items
                // load.
                adAdapter.removeFooter();
                List<NewsFeedItem> data = viewModel.getMoreRelated();
                relatedAdapter.addData(data);
            }
        });
        viewModel.loadRelated(video.getUuid());
    }

    private void reportVideoView() {
        // Related launches report with code 2; every other origin reports with 0.
        if (TextUtils.equals(comeFrom, "detailrelated")) {
            MkitReportHelper.reportVideoPlay(context, video.getCid(),
                    video.getUuid(), video.getAtype(), video.getSourceId(),
                    video.getStrategyId(), 2);
        } else {
            MkitReportHelper.reportVideoPlay(context, video.getCid(),
                    video.getUuid(), video.getAtype(), video.getSourceId(),
                    video.getStrategyId(), 0);
        }
    }

    private void bindVideoInfo() {
        likeAnimView = new LikeTipView(this);
        // Without an author, the avatar and nickname are left unset, but the avatar still gets a
        // click listener that routes with a null author.
        if (video.getAuthor() != null) {
            ImageLoaderManager.with(this).loadAvatar(video.getAuthor().getAvatar(), ivUserIco);
            tv_nickName.setText(video.getAuthor().getNickname());
        }
        // Each listener is the debounced wrapper, which forwards to onClick.
        tvDetailLike.setOnClickListener(clickListener);
        tvDetailDown.setOnClickListener(clickListener);
        tvDetailFacebook.setOnClickListener(clickListener);
        tvDetailWhatsapp.setOnClickListener(clickListener);
        ivUserIco.setOnClickListener(clickListener);
        setupComments();
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Load more comments once scrolled to the bottom
                if (scrollY == v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight()) {
                    // At the bottom, scrollY equals the content height minus the viewport height:
                    // content 3000 px in an 1800 px view matches only at scrollY 1200.
                    mCommentView.getCommentList();
                }
            }
        });
        // A locally liked video shows the locally stored count, which already includes this user's
        // like; otherwise the server count is used.
        if (LikeUtil.isLiked(context, video.getUuid())) {
            tvDetailLike.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.video_ic_detail_liked, 0, 0);
            likeCount = LikeUtil.getLikeCount(context, video.getUuid());
        } else {
            tvDetailLike.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.video_ic_detail_like, 0, 0);
            likeCount = video.getLikeCount();
        }
        // A zero count shows only the label; 12 shows "12 " followed by the label.
        tvDetailLike.setText(likeCount == 0 ?
                getString(R.string.like) : String.valueOf(likeCount) + " " + getString(R.string.like));
        tv_content.setText(video.getContent());
    }

    private void observeViewModel() {
        // On push and share launches the server item replaces video and the page is built only
        // now.
        viewModel.getDetailData().observe(this, new LifecycleObserver<NewsFeedItem>() {

            @Override
            protected void onDataChanged(@Nullable NewsFeedItem data) {
                if (data != null) {
                    if (TextUtils.equals(comeFrom, "detailpush") ||
                            TextUtils.equals(comeFrom, "detailshare")) {
                        video = data;
                        setupContent();
                    }
                    // The server count is applied only when it is higher than what is shown, so a
                    // local like is never lowered: shown 13 after liking, server 12, stays 13;
                    // server 15 updates to 15 and is broadcast.
                    if (data.getLikeCount() > likeCount && tvDetailLike != null) {
                        likeCount = data.getLikeCount();
                        tvDetailLike.setText(likeCount + " " + getResources().getString(R.string.like));
                        video.setLikeCount(likeCount);
                        EventBus.getInstance().post(new ArticleEvent(
                                "update_update", video.getCid(), position, video));
                    }
                }
            }

            @Override
            protected void onError(Exception e) {
            }
        });

        // Each batch is appended and the "more" footer added; an empty batch removes the footer
        // again, so it only shows after non-empty results.
        viewModel.getRelatedData().observe(this, new LifecycleObserver<List<NewsFeedItem>>() {

            @Override
            protected void onDataChanged(@Nullable List<NewsFeedItem> data) {
                if (data != null) {
                    relatedAdapter.addData(data);
                    adAdapter.addFooter(R.layout.video_item_related_more);
                    if (data.size() <= 0) {
                        adAdapter.removeFooter();
                    }
                }
            }

            @Override
            protected void onError(Exception e) {
                // On failure the footer is dropped only if the wrapper holds at most one item, so
                // a list that already has rows keeps it.
                if (adAdapter.getItemCount() <= 1) {
                    adAdapter.removeFooter();
                }
            }
        });
    }

    /**
     * Returns the progress views and download icon to their idle state and stops any running
     * download.
     */
    private void resetDownloadState() {
        // The null checks matter because download callbacks can arrive after onDestroy has unbound
        // the views.
        if (mProgressBar != null && mRoundProgressBar != null) {
            mProgressBar.setProgress(0);
            mProgressBar.setVisibility(View.GONE);
            mRoundProgressBar.setVisibility(View.GONE);
            tvDetailDown.setCompoundDrawablesWithIntrinsicBounds(null,
                    ContextCompat.getDrawable(context, R.mipmap.video_ic_detail_download), null, null);
        }
        if (downloader != null) {
            downloader.stop();
        }
    }

    @Override
    protected boolean useEventBus() {
        return false;
    }


    @Override
    protected void onEvent(ArticleEvent event) {
    }

    @Override
    public void onClick(View v) {
        // Dispatch is by view id; the avatar click opens the author's media page.
        if (v.getId() == R.id.tv_like) {
            likeVideo();
        } else if (v.getId() == R.id.tv_download) {
            startDownload();
        } else if (v.getId() == R.id.tv_detail_facebook) {
            ShareUtil.share(this, video.getUuid(), video.getTitle(),
                    video.getAtype(), video.getSourceId(), 1);
        } else if (v.getId() == R.id.tv_detail_whatsapp) {
            ShareUtil.share(this, video.getUuid(), video.getTitle(), video.getAtype(),
                    video.getSourceId(), 2);
        } else if (v.getId() == R.id.iv_avatar) {
            AppRouter.openUserWeMedia(video.getAuthor(), false);
        }
    }

    private void likeVideo() {
        // A second like only shows a toast. The first one raises the count by one, saves it with
        // LikeUtil so bindVideoInfo shows it later, and broadcasts the updated item.
        if (!LikeUtil.isLiked(context, video.getUuid())) {
            likeAnimView.setTip("+1", Color.parseColor("#fd3535"), 20);
            likeAnimView.show(tvDetailLike);
            likeCount = likeCount + 1;
            video.setLikeCount(likeCount);
            video.setLiked(true);
            tvDetailLike.setText(likeCount + " " + getString(R.string.like));
            tvDetailLike.setCompoundDrawablesWithIntrinsicBounds(0,
                    R.mipmap.video_ic_detail_liked, 0, 0);
            LikeUtil.saveLike(context, video.getUuid(), video.getCid(), video.getAtype(),
                    video.getSourceId(), video.getStrategyId(), likeCount, true);
            EventBus.getInstance().post(new ArticleEvent(
                    "update_update", video.getCid(), position, video));
        } else {
            ToastUtils.showCenterToast(context,
                    context.getResources().getString(R.string.already_liked));
        }
    }

    /**
     * Builds a ShareInfo for the play URL and starts a new VideoDownloader whose callbacks drive
     * the progress views.
     */
    private void startDownload() {
        ShareInfo shareInfo = new ShareInfo(context, video.getUuid(), video.getAtype(),
                video.getSourceId(), video.getPlayUrl(), video.getStrategyId(), video.getCid());
        downloader = new VideoDownloader(this, shareInfo, new DownloadCallback() {
            @Override
            public void progress(BaseDownloadTask task, int current, int total) {
                if (mProgressBar != null && mRoundProgressBar != null) {
                    mProgressBar.setVisibility(View.GONE);
                    mRoundProgressBar.setVisibility(View.VISIBLE);
                    // Small percentages are shown as 5 so the ring is visible: 2% shows 5, while
                    // 40% shows 40.
                    if (VideoDownloader.percent(current, total) <= 5) {
                        mRoundProgressBar.setProgress(5);
                    } else {
                        mRoundProgressBar.setProgress(VideoDownloader.percent(current, total));
                    }
                }
            }

            @Override
            public void pending(BaseDownloadTask task, int current, int total) {
                // Pending shows a "downloading" toast and the linear bar until the first progress
                // call switches to the ring.
                if (mProgressBar != null) {
                    ToastUtils.showBottomToast(context,
                            context.getResources().getString(R.string.downloading));
                    mProgressBar.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void paused(BaseDownloadTask task, int current, int total) {
            }

            @Override
            public void completed(BaseDownloadTask task) {
                // When an existing file is reused, the ring is not pushed to 100; the downloaded
                // icon is still set inside markDownloaded.
                boolean alreadyDownloaded = markDownloaded(task, null);
                if (!alreadyDownloaded && tvDetailDown != null && mRoundProgressBar != null) {
                    mRoundProgressBar.setProgress(100);
                    mProgressBar.setVisibility(View.GONE);
                    tvDetailDown.setCompoundDrawablesWithIntrinsicBounds(null,
                            ContextCompat.getDrawable(context, R.mipmap.video_ic_detail_downloaded), null, null);
                }
            }

            @Override
            public void error(BaseDownloadTask task, Throwable e) {
                resetDownloadState();
            }

            @Override
            public void warn(BaseDownloadTask task) {
                // Clears the task's data by id and target path, then tells the user the download
                // was cancelled and resets the views.
                FileDownloader.getImpl().clear(task.getId(), task.getTargetFilePath());
                ToastUtils.showBottomToast(VideoDetailActivity.this, com.solvivo.module_video.R.string.download_cancel);
                resetDownloadState();
            }
        });
        downloader.start();
    }

    /**
     * Returns true only when alreadyString is null and the task reused an old file, after an
     * "already downloaded" toast. Otherwise it shows the success toast. Either way it sets the
     * downloaded icon.
     */
    private boolean markDownloaded(BaseDownloadTask task, String alreadyString) {
        boolean alreadyDownloaded = false;
        if (alreadyString == null && task.isReusedOldFile()) {
            ToastUtils.showBottomToast(this,
                    getResources().getString(R.string.already_downloaded));
            alreadyDownloaded = true;
        } else {
            ToastUtils.showCenterToast(context,
                    context.getResources().getString(com.solvivo.lib_social.R.string.download_success));
        }
        if (tvDetailDown != null) {
            tvDetailDown.setCompoundDrawablesWithIntrinsicBounds(null,
                    ContextCompat.getDrawable(context, R.mipmap.video_ic_detail_downloaded), null, null);
        }
        return alreadyDownloaded;
    }

    @Override
    public void onBackPressed() {
        // When the player consumes the back press, the page stays open; otherwise exitPage runs.
        if (!ijkVideoView.handleBackPressed()) {
            exitPage();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The player is released first; after unbind the bound view fields are null, which is what
        // the null checks in callbacks guard against.
        if (ijkVideoView != null) {
            ijkVideoView.release();
        }
        unbinder.unbind();
        handler.removeCallbacksAndMessages(null);
        NativeAdRenderer.release(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (ijkVideoView != null) {
            ijkVideoView.resume();
        }
        // Page start and end calls use the same page name so the analytics library can pair them.
        MobclickAgent.onPageStart("VideoDetailActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (ijkVideoView != null) {
            ijkVideoView.pause();
        }
        MobclickAgent.onPageEnd("VideoDetailActivity");
        MobclickAgent.onPause(this);
    }

    /**
     * Connects the comment view to the editor, root, scroll view and item. The comment count
     * listener writes new counts back to video and broadcasts them. It ends by fetching the first
     * comment page.
     */
    private void setupComments() {
        mCommentView.setup(mEditCommentView, layout_root, scrollView, video.getUuid(),
                video.getAtype(), video.getSourceId(), video.getTitle(), video.getPlayUrl());
        mCommentView.setCommentCount(video.getCommentCount());
        mCommentView.setCommentChangeListener(new CommentChangeListener() {
            @Override
            public void updateCount(int count) {
                video.setCommentCount(count);
                EventBus.getInstance().post(new ArticleEvent(
                        "update_update", video.getCid(), position, video));
            }
        });
        mCommentView.getCommentList();
    }
}
