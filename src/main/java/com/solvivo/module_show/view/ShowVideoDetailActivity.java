/*
 * Shows one short video with its text, author, view and like counts, download and share actions,
 * and a comment list. The router fills the public fields from the intent, and loadData then either
 * builds the player at once from the passed feed item or, for push and share openings, waits for
 * the view model's detail response and builds it in updateFeed. feedItem and likeCount are shared
 * by the player setup, the like, download and share handlers, and the comment listener. Each
 * change to views, likes or comments is posted as an "update_update" ArticleEvent carrying the
 * item's cid and the list position.
 */
package com.solvivo.module_show.view;

import android.app.Dialog;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloader;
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
import com.solvivo.lib_common.utils.NumberUtils;
import com.solvivo.lib_common.utils.ScreenUtils;
import com.solvivo.lib_common.widget.LikeTipView;
import com.solvivo.lib_common.widget.RoundProgressBar;
import com.solvivo.lib_ijkplayer.controller.ShowVideoController;
import com.solvivo.lib_ijkplayer.listener.event.InDoubleClickEvent;
import com.solvivo.lib_ijkplayer.player.IjkVideoView;
import com.solvivo.lib_ijkplayer.player.PlayerConfig;
import com.solvivo.lib_social.comment.CommentView;
import com.solvivo.lib_social.comment.EditCommentView;
import com.solvivo.lib_social.comment.listener.CommentChangeListener;
import com.solvivo.lib_social.download.VideoDownloader;
import com.solvivo.lib_social.share.MorePopWindow;
import com.solvivo.lib_social.share.ShareUtil;
import com.solvivo.lib_social.share.model.ShareInfo;
import com.solvivo.module_show.R;
import com.solvivo.module_show.R2;
import com.solvivo.module_show.viewmodel.ShowVideoDetailViewModel;
import com.umeng.analytics.MobclickAgent;

@Route(path = "/show/activity/detail")
public class ShowVideoDetailActivity extends BaseSwipeBackActivity implements View.OnClickListener {
    @BindView(R2.id.exoplayer_RL_view)
    RelativeLayout mExoPlayerRLView;
    @BindView(R2.id.ijk_videoView)
    IjkVideoView ijkVideoView;
    private ShowVideoController videoController;

    @BindView(R2.id.iv_back)
    ImageView ivBack;
    @BindView(R2.id.iv_like)
    ImageView ivLike;
    @BindView(R2.id.iv_more)
    ImageView ivMore;
    @BindView(R2.id.rl_top)
    RelativeLayout rl_top;
    @BindView(R2.id.title_divide)
    View title_divide;

    @BindView(R2.id.iv_avatar)
    ImageView mIvAvatar;
    @BindView(R2.id.tv_nickname)
    TextView mTvNickname;
    @BindView(R2.id.ll_author)
    LinearLayout mLlAuthor;
    @BindView(R2.id.ll_root)
    FrameLayout mLlRoot;
    @BindView(R2.id.ugc_show_detail_content)
    TextView mUgcShowDetailContent;
    @BindView(R2.id.ugc_show_detail_divide_line)
    View mUgcShowDetailDivideLine;
    @BindView(R2.id.sb_buffer)
    SeekBar mBufferSeekBar;
    @BindView(R2.id.download_progress)
    RoundProgressBar mProgressDownload;
    @BindView(R2.id.download_progress_1)
    ProgressBar mProgressDownloading;
    @BindView(R2.id.tv_views)
    TextView mTvViews;
    @BindView(R2.id.tv_like)
    TextView mTvLike;
    @BindView(R2.id.tv_download)
    TextView mTvDownload;
    @BindView(R2.id.tv_share_facebook)
    TextView mTvShareFacebook;
    @BindView(R2.id.tv_share_whatsapp)
    TextView mTvShareWhatsapp;
    @BindView(R2.id.video_detail_comment_view)
    CommentView mCommentView;
    @BindView(R2.id.video_detail_edit_comment_view)
    EditCommentView mEditCommentView;
    @BindView(R2.id.sv_video_detail)
    NestedScrollView scrollView;
    private PlayerConfig playerConfig;

    private DebouncedClickListener clickListener;

    /**
     * Deserialized from the "show" extra; loadData calls its getters with no null check, so every
     * route here must supply it.
     */
    @Autowired(name = "show")
    public NewsFeedItem feedItem;

    @Autowired
    public String from;
    @Autowired
    public String comeFrom;
    @Autowired
    public boolean weMedia;
    @Autowired
    public long videoPosition;
    /**
     * Echoed in every ArticleEvent this screen posts, next to the item's cid.
     */
    @Autowired
    public int position;
    private Dialog shareDialog;
    private Handler handler;
    private LikeTipView likeAnimator;
    private VideoDownloader downloader;
    private Unbinder unbinder;
    private ShowVideoDetailViewModel viewModel;
    /**
     * Filled by accumulateOffset with the divider line's position inside the scroll view.
     */
    private Point offsetPoint;
    /**
     * Vertical position of the divider above the comments, measured half a second after onResume.
     * It stays zero until then, which makes the scroll listener treat the comments as already
     * reached.
     */
    private int commentTop;
    /**
     * Count shown on the like button. It comes from the local like store when this item was liked
     * on the device, otherwise from the feed item, and updateFeed only ever raises it.
     */
    private int likeCount;

    /**
     * The intent is replaced before injection because inject reads getIntent(); without setIntent
     * the old extras would be injected again.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        setIntent(intent);
        ARouter.getInstance().inject(this);
        loadData();
    }

    /**
     * No events are handled here (onEvent is empty); the screen only posts ArticleEvents.
     */
    @Override
    protected boolean useEventBus() {
        return false;
    }

    @Override
    protected void onEvent(ArticleEvent articleEvent) {

    }

    /**
     * Injection must come before loadData, which reads comeFrom and feedItem. clickListener must
     * also exist before loadData, because bindViews attaches it to the buttons and would otherwise
     * attach null.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.show_activity_detail);
        ARouter.getInstance().inject(this);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        unbinder = ButterKnife.bind(this);

        viewModel = ViewModelProviders.of(this).get(ShowVideoDetailViewModel.class);
        clickListener = new DebouncedClickListener(this);
        shareDialog = DialogUtils.createLoadingDialog(mContext);
        handler = new Handler();
        likeAnimator = new LikeTipView(mContext);
        loadData();

        observeViewModel();
    }

    /**
     * The player is built only when the source is neither "detailpush" nor "detailshare". Those
     * two sources disable swipe-back, log a user-open event, and leave initPlayer to updateFeed.
     * The detail request is sent for every source.
     */
    private void loadData() {
        // An empty or missing source is treated as "detail", the default player path.
        if (TextUtils.isEmpty(comeFrom)) {
            comeFrom = "detail";
        }

        if (TextUtils.equals(comeFrom, "detailpush") || TextUtils.equals(comeFrom, "detailshare")) {
            setSwipeBackEnable(false);
            new ReportLogger.ReportLoggerBuilder()
                    .build(getApplicationContext())
                    .reportLog("iup", "user_open", "1");
        } else {
            initPlayer();
        }

        viewModel.loadDetail(comeFrom, feedItem.getCid(), feedItem.getUuid(), feedItem.getAtype()
                , feedItem.getSourceId(), "0", feedItem.getStrategyId());
    }

    /**
     * The controller and config must exist before bindViews, since playVideo hands both to the
     * video view and the cover image loads into the controller's thumbnail. A play report follows
     * each build.
     */
    private void initPlayer() {
        videoController = new ShowVideoController(mContext);
        playerConfig = new PlayerConfig.PlayerConfigBuilder()
                .enableCache()
                .enableMediaCodec()
                .build();
        bindViews();
        reportView();
    }

    private void bindViews() {
        // Both bars start fully transparent. mutate keeps the alpha change off any other view
        // sharing the same drawable.
        rl_top.getBackground().mutate().setAlpha(0);
        title_divide.getBackground().mutate().setAlpha(0);

        if (!TextUtils.isEmpty(feedItem.getContent())) {
            mUgcShowDetailContent.setVisibility(View.VISIBLE);
            mUgcShowDetailContent.setText(feedItem.getContent());
        } else {
            mUgcShowDetailContent.setVisibility(View.GONE);
        }

        //更新播放次数
        feedItem.setReadCount(feedItem.getReadCount() + 1);
        mTvViews.setText(NumberUtils.formatCount(feedItem.getReadCount()) + " " + getResources().getString(R.string.views));
        EventBus.getInstance().post(new ArticleEvent("update_update", feedItem.getCid(), position
                , feedItem));

        //初始化播放器
        int width = feedItem.getVideoDisplayWidth();
        int height = feedItem.getVideoDisplayHeight();
        if (width != 0 && height != 0) {
            //设置视频宽高
            ViewGroup.LayoutParams layoutParams = ijkVideoView.getLayoutParams();
            int sWidth = ScreenUtils.getScreenWidth(mContext);
            if (width < sWidth) {
                // Multiplying before dividing keeps integer precision: 640*1080/360 is 1920
                // exactly.
                height = height * sWidth / width;
                width = sWidth;
            }
            layoutParams.width = width;
            layoutParams.height = height;
            ijkVideoView.setLayoutParams(layoutParams);

            //播放封面
            if (feedItem.getCovers().get(0) != null) {
                String url = feedItem.getCovers().get(0).getUrl();
                ImageLoaderManager.with(this)
                        .loadImage(url, videoController.getThumb(), R.color.grey_ed);
            }
        }
        //播放视频
        if (!TextUtils.isEmpty(feedItem.getPlayUrl())) {
            playVideo(feedItem.getPlayUrl());
        }

        //显示自媒体头像姓名
        if (feedItem.getAuthor() != null) {
            String avatar = feedItem.getAuthor().getAvatar();
            String nickname = feedItem.getAuthor().getNickname();
            // 根据是否有头像昵称判断是否显示
            if (avatar == null && nickname == null) {
                mLlAuthor.setVisibility(View.GONE);
            } else {
                mLlAuthor.setVisibility(View.VISIBLE);
                if (avatar != null) {
                    ImageLoaderManager.with(this)
                            .loadAvatar(avatar, mIvAvatar);
                }
                if (nickname != null) {
                    mTvNickname.setText(nickname);
                }
            }
        } else {
            mLlAuthor.setVisibility(View.GONE);
        }

        //设置喜欢数量
        if (LikeUtil.isLiked(mContext, feedItem.getUuid())) {
            mTvLike.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.video_ic_detail_liked, 0, 0);
            likeCount = LikeUtil.getLikeCount(mContext, feedItem.getUuid());
        } else {
            mTvLike.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.video_ic_detail_like, 0, 0);
            likeCount = feedItem.getLikeCount();
        }
        // A count of zero shows the bare label, without a number.
        mTvLike.setText(likeCount == 0 ? getString(R.string.like) : likeCount + " " + getString(R.string.like));

        setupComments();

        //滑动上移事件
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                //上拉刷新评论
                View view = v.getChildAt(0);
                // Reaching the very bottom (scrollY equals content height minus viewport height)
                // asks the comment view for more comments.
                if (scrollY == (view.getMeasuredHeight() - v.getMeasuredHeight())) {
                    mCommentView.getCommentList();
                }
                // The comment box shows once the viewport bottom, less 48dp, reaches commentTop,
                // and hides only when the bottom is above commentTop. Inside that 48dp band it
                // keeps its state. With a 1600px viewport, commentTop 2000 and 48dp = 144px, it
                // shows from scrollY 544, hides below 400, and is unchanged in between.
                if (v.getHeight() + scrollY - ScreenUtils.dp2px(mContext, 48f) >= commentTop) {
                    mEditCommentView.setVisibility(View.VISIBLE);
                } else if (v.getHeight() + scrollY < commentTop) {
                    mEditCommentView.setVisibility(View.GONE);
                }
                //设置控顶bar的透明度
                if (scrollY >= 0 && scrollY < 765) {
                    rl_top.getBackground().mutate().setAlpha(scrollY / 3);
                    title_divide.getBackground().mutate().setAlpha(scrollY / 3);
                    ivBack.setImageDrawable(getResources().getDrawable(R.mipmap.show_detail_back));
                    ivMore.setImageDrawable(getResources().getDrawable(R.mipmap.ic_more_white));
                } else if (scrollY >= (765 - 10)) {
                    rl_top.getBackground().mutate().setAlpha(255);
                    title_divide.getBackground().mutate().setAlpha(255);
                    ivBack.setImageDrawable(getResources().getDrawable(R.mipmap.ic_back));
                    ivMore.setImageDrawable(getResources().getDrawable(R.mipmap.ic_more));
                }
            }
        });

        ivMore.setVisibility(View.VISIBLE);

        //设置点击事件
        mTvDownload.setOnClickListener(clickListener);
        ivMore.setOnClickListener(clickListener);
        ivBack.setOnClickListener(clickListener);
        mTvLike.setOnClickListener(clickListener);
        mTvShareFacebook.setOnClickListener(clickListener);
        mTvShareWhatsapp.setOnClickListener(clickListener);
        mIvAvatar.setOnClickListener(clickListener);
        mTvNickname.setOnClickListener(clickListener);
    }

    /**
     * The config and controller are set before the URL and start, so playback begins with them in
     * place.
     */
    private void playVideo(String url) {
        ijkVideoView.setPlayerConfig(playerConfig);
        ijkVideoView.setVideoController(videoController);
        ijkVideoView.setUrl(url);
        ijkVideoView.start();
        // A double tap both plays the controller's effect and likes the video; likeVideo ignores
        // repeats.
        videoController.getClickInfoEvent().setDoubleClickEvent(new InDoubleClickEvent() {
            @Override
            public void doubleClick(MotionEvent e) {
                videoController.onDoubleClick(e);
                likeVideo();
            }
        });
    }

    /**
     * Errors are ignored, so a failed request leaves the page as built. For push and share
     * openings, that means no player.
     */
    private void observeViewModel() {
        viewModel.getDetailData().observe(this, new LifecycleObserver() {
            @Override
            protected void onDataChanged(@android.support.annotation.Nullable Object bean) {
                updateFeed((NewsFeedItem) bean);
            }

            @Override
            protected void onError(Exception e) {

            }

            protected void updateFeed(@android.support.annotation.Nullable NewsFeedItem bean) {
                if (null != bean) {
                    //如果是push进来，重新复制数据刷新页面
                    if (TextUtils.equals(comeFrom, "detailpush") || TextUtils.equals(comeFrom, "detailshare")) {
                        // The display height comes from the first cover's aspect at full screen
                        // width. A 720x1280 cover on a 1080 screen gives ratio 0.5625 and height
                        // 1920.
                        int width = ScreenUtils.getScreenWidth(mContext);
                        float ratio = (float) (bean.getCovers().get(0).getW()) / bean.getCovers().get(0).getH();
                        int height = (int) ((width) / ratio);
                        bean.setVideoDisplayWidth(width);
                        bean.setVideoDisplayHeight(height);
                        // The fetched item replaces the passed one before initPlayer, which
                        // rebuilds the page from it.
                        feedItem = bean;
                        initPlayer();
                    }
                    // The server count is applied only when it is larger than the shown one, so a
                    // local like is not undone. The null check covers a response that arrives
                    // after the views are unbound.
                    if (bean.getLikeCount() > likeCount && mTvLike != null) {
                        likeCount = bean.getLikeCount();
                        mTvLike.setText(likeCount + " " + getResources().getString(R.string.like));
                        feedItem.setLikeCount(likeCount);
                        EventBus.getInstance().post(new ArticleEvent("update_update", feedItem.getCid(), position
                                , feedItem));
                    }
                }
            }
        });
    }

    /**
     * The last argument is 2 when the video was opened from "detailrelated" and 0 otherwise.
     */
    private void reportView() {
        if (TextUtils.equals(comeFrom, "detailrelated")) {
            MkitReportHelper.reportVideoPlay(mContext, feedItem.getCid(), feedItem.getUuid(), feedItem.getAtype(), feedItem.getSourceId(), feedItem.getStrategyId(), 2);
        } else {
            MkitReportHelper.reportVideoPlay(mContext, feedItem.getCid(), feedItem.getUuid(), feedItem.getAtype(), feedItem.getSourceId(), feedItem.getStrategyId(), 0);
        }
    }

    /**
     * Each call builds a new downloader from the item's identifiers and play URL. Its callbacks
     * drive the spinner and the round progress bar, and every callback checks for unbound views.
     */
    private void startDownload() {
        ShareInfo shareInfo = new ShareInfo(mContext,
                feedItem.getUuid(),
                feedItem.getAtype(),
                feedItem.getSourceId(),
                feedItem.getPlayUrl(),
                feedItem.getStrategyId(),
                feedItem.getCid());
        downloader = new VideoDownloader(this, shareInfo, new DownloadCallback() {
            @Override
            public void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                // 显示开始logo
                if (mProgressDownloading != null) {
                    ToastUtils.showBottomToast(mContext, mContext.getResources().getString(R.string.downloading));
                    mProgressDownloading.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                if (mProgressDownloading != null && mProgressDownload != null) {
                    // 开始logo隐藏，进度显示
                    mProgressDownloading.setVisibility(View.GONE);
                    mProgressDownload.setVisibility(View.VISIBLE);
                    // 进度小于5%时，显示为5%的进度，之后显示真实的进度
                    if (VideoDownloader.percent(soFarBytes, totalBytes) <= 5) {
                        mProgressDownload.setProgress(5);
                    } else {
                        mProgressDownload.setProgress(VideoDownloader.percent(soFarBytes, totalBytes));
                    }
                }
            }

            @Override
            public void completed(BaseDownloadTask task) {
                // 处理下载完成结果
                if (!handleDownloadResult(task, null)) {
                    if (mTvDownload != null && mProgressDownload != null) {
                        mProgressDownload.setProgress(100);
                        // 开始logo隐藏，已下载显示
                        mProgressDownloading.setVisibility(View.GONE);
                        mTvDownload.setCompoundDrawablesWithIntrinsicBounds(null, ContextCompat.getDrawable(mContext,
                                R.mipmap.video_ic_detail_downloaded), null, null);
                    }
                }
            }

            @Override
            public void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {

            }

            @Override
            public void error(BaseDownloadTask task, Throwable e) {
                // 重置下载状态
                resetDownloadState();
            }

            @Override
            public void warn(BaseDownloadTask task) {
                // 删除之前的文件
                FileDownloader.getImpl().clear(task.getId(), task.getTargetFilePath());
                ToastUtils.showBottomToast(ShowVideoDetailActivity.this, R.string.download_cancel);
                // 重置下载状态
                resetDownloadState();
            }
        });
        downloader.start();

    }

    /**
     * The view checks allow this to run from download callbacks after the views are unbound. The
     * downloader is stopped whether or not the views are still there.
     */
    private void resetDownloadState() {
        if (mProgressDownloading != null && mProgressDownload != null) {
            mProgressDownloading.setProgress(0);
            mProgressDownloading.setVisibility(View.GONE);
            mProgressDownload.setVisibility(View.GONE);
            mTvDownload.setCompoundDrawablesWithIntrinsicBounds(null, ContextCompat.getDrawable(mContext,
                    R.mipmap.video_ic_detail_download), null, null);
        }
        if (downloader != null) downloader.stop();
    }

    /**
     * 根据下载结果进行相关的处理，已下载过时返回 true
     */
    private boolean handleDownloadResult(BaseDownloadTask task, String msg) {
        boolean alreadyDownloaded = false;
        if (msg == null && task.isReusedOldFile()) {
            // 已下载过
            ToastUtils.showBottomToast(this, getResources().getString(R.string.already_downloaded));
            alreadyDownloaded = true;
        } else {
            ToastUtils.showCenterToast(mContext, mContext.getResources().getString(com.solvivo.lib_social.R.string.download_success));
        }
        if (mTvDownload != null) {
            mTvDownload.setCompoundDrawablesWithIntrinsicBounds(null,
                    ContextCompat.getDrawable(mContext, R.mipmap.video_ic_detail_downloaded),
                    null,
                    null);
        }
        return alreadyDownloaded;
    }

    /**
     * A like counts once per uuid, as recorded by LikeUtil. The count, the liked flag and the
     * stored record are updated together, then broadcast. A repeat like only shows a toast.
     */
    private void likeVideo() {
        if (!LikeUtil.isLiked(mContext, feedItem.getUuid())) {
            likeAnimator.setTip("+1", Color.parseColor("#fd3535"), 20);
            likeAnimator.show(mTvLike);
            mTvLike.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.video_ic_detail_liked, 0, 0);
            likeCount++;
            feedItem.setLiked(true);
            feedItem.setLikeCount(likeCount);
            mTvLike.setText(likeCount + " " + getString(R.string.like));
            // 保存喜欢点赞信息
            LikeUtil.saveLike(mContext, feedItem.getUuid(), feedItem.getCid(), feedItem.getAtype(),
                    feedItem.getSourceId(), feedItem.getStrategyId(), likeCount, true);
            EventBus.getInstance().post(new ArticleEvent("update_update", feedItem.getCid(),
                    position, feedItem));
        } else {
            ToastUtils.showCenterToast(mContext, mContext.getResources().getString(R.string.already_liked));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Measurement waits 500ms so the layout has settled. If the divider already lies within
        // the screen height, the comment box is shown without any scrolling.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (scrollView != null && mUgcShowDetailDivideLine != null && mEditCommentView != null) {
                    offsetPoint = new Point();
                    accumulateOffset(scrollView, mUgcShowDetailDivideLine.getParent(), mUgcShowDetailDivideLine, offsetPoint);
                    commentTop = offsetPoint.y;
                    if (commentTop < ScreenUtils.getScreenHeight(mContext)) {
                        mEditCommentView.setVisibility(View.VISIBLE);
                    }
                }
            }
        }, 500);
        // Page timing starts here and ends in onPause.
        MobclickAgent.onPageStart("ShowVideoDetailActivity");
        MobclickAgent.onResume(this);
        if (null != ijkVideoView) {
            ijkVideoView.resume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("ShowVideoDetailActivity");
        MobclickAgent.onPause(this);
        if (null != ijkVideoView) {
            ijkVideoView.pause();
        }
    }

    /**
     * The player is released before the views are unbound. Removing the handler callbacks stops
     * the delayed measurement from running after destroy.
     */
    @Override
    protected void onDestroy() {
        if (null != ijkVideoView) {
            ijkVideoView.release();
        }
        unbinder.unbind();
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * The player gets the first chance at Back; the page exits only when the player does not use
     * it.
     */
    @Override
    public void onBackPressed() {
        if (!ijkVideoView.handleBackPressed()) {
            exitPage();
        }
    }

    /**
     * Clicks are told apart by view id. Back reuses onBackPressed, so the player still gets the
     * first chance at it.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            onBackPressed();
        } else if (v.getId() == R.id.iv_more) {
            //分享
            ShareInfo shareInfo = new ShareInfo(ShowVideoDetailActivity.this, mContext,
                    feedItem.getUuid(),
                    feedItem.getContent(),
                    feedItem.getAtype(),
                    feedItem.getSourceId(), shareDialog, feedItem.getPlayUrl(),
                    CheckUtils.checkUID(mContext), mContext.getPackageName(), feedItem.getStrategyId(), feedItem.getCid()
            );
            MorePopWindow morePopWindow = new MorePopWindow(ShowVideoDetailActivity.this, shareInfo, 1);
            morePopWindow.show();
            morePopWindow.setMorePopEvent(new MorePopWindow.MorePopEvent() {
                @Override
                public void disLikeClickEvent() {

                }

                @Override
                public void reportClickEvent() {
                    AppRouter.openReportNew(true
                            , feedItem.getUuid()
                            , feedItem.getAtype()
                            , feedItem.getSourceId()
                            , feedItem.getCid()
                            , feedItem.getStrategyId()
                            , "pgcvideo", false);
                }

                @Override
                public void downLoadClickEvent() {
                    startDownload();
                }

                @Override
                public void downLoadCountEvent() {

                }
            });
        } else if (v.getId() == R.id.iv_avatar || v.getId() == R.id.tv_nickname) {
            // Avatar and nickname both open the author's page.
            AppRouter.openUserWeMedia(feedItem.getAuthor(), false);
        } else if (v.getId() == R.id.tv_like) {
            likeVideo();
        } else if (v.getId() == R.id.tv_download) {
            startDownload();
        } else if (v.getId() == R.id.tv_share_facebook) {
            ShareUtil.share(this, feedItem.getUuid(), feedItem.getTitle(), feedItem.getAtype(),
                    feedItem.getSourceId(), 1);
        } else if (v.getId() == R.id.tv_share_whatsapp) {
            ShareUtil.share(this, feedItem.getUuid(), feedItem.getTitle(), feedItem.getAtype(),
                    feedItem.getSourceId(), 2);
        }

    }

    /**
     * Comment count changes from the comment view are written into feedItem and broadcast. The
     * starting count is set before the first page of comments is requested.
     */
    private void setupComments() {
        mCommentView.setup(mEditCommentView, mLlRoot, scrollView,
                feedItem.getUuid(), feedItem.getAtype(),
                feedItem.getSourceId(), feedItem.getTitle(), feedItem.getPlayUrl());
        // 添加评论数计数监听
        mCommentView.setCommentChangeListener(new CommentChangeListener() {
            @Override
            public void updateCount(int num) {
                feedItem.setCommentCount(num);
                EventBus.getInstance().post(new ArticleEvent("update_update", feedItem.getCid(), position
                        , feedItem));
            }
        });
        mCommentView.setCommentCount(feedItem.getCommentCount());
        mCommentView.getCommentList();
    }

    /**
     * Adds each view's left and top offsets while walking up the parents until the parent equals
     * grandParent. The result is the view's position inside grandParent. For example, a divider at
     * top 900 in a child at top 0 gives y 900. grandParent must be an ancestor, or the walk
     * reaches a parent that is not a ViewGroup and the cast fails.
     */
    private void accumulateOffset(ViewGroup grandParent, ViewParent parent, View view, Point point) {
        ViewGroup parentView = (ViewGroup) parent;
        point.x += view.getLeft();
        point.y += view.getTop();
        if (!parentView.equals(grandParent)) {
            accumulateOffset(grandParent, parentView.getParent(), parentView, point);
        }
    }
}
