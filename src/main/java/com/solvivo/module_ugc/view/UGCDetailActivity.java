/*
 * Shows one user post (images, a GIF or a video) with its author, like button, comments and a
 * bottom menu, and keeps the shared NewsFeedItem in step with the rest of the app through
 * ArticleEvent broadcasts. onCreate injects the extras, binds the views, starts observing the view
 * model and only then asks it to load the detail. For push and share entries the passed item only
 * supplies ids, and binding waits for the loaded item; other entries are bound at once. Likes are
 * stored locally through LikeUtil and in the shared item, and like, comment-count and delete
 * changes are posted together with the list position. GIF caching and video saving both run
 * through FileDownloader.
 */
package com.solvivo.module_ugc.view;

import android.Manifest;
import android.arch.lifecycle.ViewModelProviders;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jaeger.library.StatusBarUtil;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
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
import com.solvivo.lib_common.router.AppRouter;
import com.solvivo.lib_common.user.UserAccountManager;
import com.solvivo.lib_common.utils.AppShareUtils;
import com.solvivo.lib_common.utils.ScreenUtils;
import com.solvivo.lib_common.utils.LikeUtil;
import com.solvivo.lib_common.utils.ToastUtils;
import com.solvivo.lib_common.widget.CommonDialog;
import com.solvivo.lib_common.widget.RelatedLinearLayoutManager;
import com.solvivo.lib_common.widget.RoundProgressBar;
import com.solvivo.lib_common.widget.LikeTipView;
import com.solvivo.lib_ijkplayer.controller.ShowVideoController;
import com.solvivo.lib_ijkplayer.listener.event.InControllerEvent;
import com.solvivo.lib_ijkplayer.player.IjkVideoView;
import com.solvivo.lib_ijkplayer.player.PlayerConfig;
import com.solvivo.lib_social.comment.CommentView;
import com.solvivo.lib_social.comment.EditCommentView;
import com.solvivo.lib_social.comment.listener.CommentChangeListener;
import com.solvivo.lib_social.download.VideoDownloader;
import com.solvivo.lib_social.share.ShareUtil;
import com.solvivo.lib_social.share.model.ShareInfo;
import com.solvivo.module_ugc.R;
import com.solvivo.module_ugc.R2;
import com.solvivo.module_ugc.viewmodel.UGCDetailViewModel;
import com.tbruyelle.rxpermissions.Permission;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.IOException;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

import rx.functions.Action1;

@Route(path = "/ugc/activity/detail")
public class UGCDetailActivity extends BaseSwipeBackActivity implements View.OnClickListener {

    @BindView(R2.id.fl_root)
    FrameLayout flRoot;

    @BindView(R2.id.ijk_video_view)
    IjkVideoView ijkVideoView;

    @BindView(R2.id.iv_author_avatar)
    ImageView ivAvatar;
    @BindView(R2.id.iv_back)
    ImageView ivBack;
    @BindView(R2.id.iv_more)
    ImageView ivMore;
    @BindView(R2.id.tv_author_name)
    TextView tvName;
    @BindView(R2.id.tv_time)
    TextView tvTime;
    @BindView(R2.id.rv_images)
    RecyclerView rvImages;
    @BindView(R2.id.tv_like)
    TextView tvLike;
    @BindView(R2.id.tv_report)
    TextView tvReport;
    @BindView(R2.id.iv_gif)
    GifImageView ivGif;

    @BindView(R2.id.iv_gif_cover)
    ImageView ivGifCover;

    @BindView(R2.id.iv_gif_tag)
    ImageView ivGifTag;
    @BindView(R2.id.tv_content)
    TextView tvContent;
    @BindView(R2.id.tv_gif)
    TextView tv_gif;
    @BindView(R2.id.rl_gif)
    RelativeLayout rlGif;
    @BindView(R2.id.rl_video)
    RelativeLayout rlVideo;
    @BindView(R2.id.scroll_view)
    NestedScrollView scrollView;
    @BindView(R2.id.progress_gif)
    RoundProgressBar progressGif;

    /**
     * Set up in setupComments, with mEditCommentView as its input box and flRoot and scrollView as
     * its hosts.
     */
    @BindView(R2.id.ugc_comment_view)
    CommentView mCommentView;
    @BindView(R2.id.ugc_edit_comment_view)
    EditCommentView mEditCommentView;

    /**
     * Parsed from a serialized string extra. Nearly every method here dereferences it, so it must
     * be non-null after inject. This holds for push and share entries too, where it must at least
     * carry the ids that loadDetail reads.
     */
    @Autowired(name = "news")
    NewsFeedItem news;

    @Autowired
    boolean fromComment;

    @Autowired
    boolean wemedia;

    @Autowired
    long videoPosition;

    /**
     * The values "detailpush" and "detailshare" mark entries for which binding waits until the
     * view model delivers the detail.
     */
    @Autowired
    String comeFrom;

    /**
     * The item's position in the list that opened this page; it is sent back in every ArticleEvent
     * posted here.
     */
    @Autowired
    int position;

    /**
     * Created lazily by bindDetail or likePost, whichever runs first.
     */
    private LikeTipView likeAnimator;
    private UGCDetailViewModel viewModel;
    private Unbinder unbinder;
    private Handler handler;
    private RxPermissions rxPermissions;
    /**
     * The remote GIF download; it is paused in onDestroy.
     */
    private BaseDownloadTask downloadTask;
    /**
     * Local file path of the downloaded GIF, set when the download completes.
     */
    private String gifPath;

    /**
     * The count shown on tvLike. It is the stored local count if this user liked the post,
     * otherwise the server count. likePost raises it, and so does a larger server value in
     * handleNews.
     */
    private int likeCount;

    /**
     * Order matters here. inject must run before anything reads news, setContentView must run
     * before ButterKnife binds, and the views must be bound before bindDetail or initListeners
     * touch them.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ARouter.getInstance().inject(this);
        setContentView(R.layout.ugc_activity_detail);
        unbinder = ButterKnife.bind(this);

        StatusBarUtil.setColor(this, Color.WHITE);
        StatusBarUtil.setLightMode(this);
        // FileDownloader is set up with a context before setupGif or downloadVideo create tasks.
        FileDownloader.setup(mContext);

        handler = new Handler();
        viewModel = ViewModelProviders.of(this).get(UGCDetailViewModel.class);
        observeViewModel();

        // For push and share entries, swipe-back is turned off and nothing is bound yet;
        // handleNews binds when the detail arrives. Other entries show the passed item at once,
        // and the loaded detail then only refreshes the like count.
        if (TextUtils.equals(comeFrom, "detailpush") || TextUtils.equals(comeFrom, "detailshare")) {
            setSwipeBackEnable(false);
        } else {
            bindDetail();
        }

        // The ids come from the passed item in every case, so even a push or share entry must
        // carry its cid, uuid, atype, sourceId and strategyId.
        viewModel.loadDetail(comeFrom, news.getCid(), news.getUuid(),
                news.getAtype(), news.getSourceId(), "0", news.getStrategyId());

        initListeners();
    }

    /**
     * Returns false for every entry point, whatever setSwipeBackEnable was called with in
     * onCreate.
     */
    @Override
    protected boolean isSwipeBackEnabled() {
        return false;
    }

    /**
     * Incoming ArticleEvents are ignored; this page only posts them.
     */
    @Override
    protected void onEvent(ArticleEvent event) {

    }

    /**
     * Wires the header taps, the more menu, the comment view and the scroll-to-bottom comment
     * loading. It runs before any detail arrives, so for push and share entries it works from the
     * passed item.
     */
    private void initListeners() {
        // One DebouncedClickListener wrapping this activity routes all five header views to
        // onClick.
        DebouncedClickListener clickListener = new DebouncedClickListener(this);
        ivBack.setOnClickListener(clickListener);
        ivAvatar.setOnClickListener(clickListener);
        tvName.setOnClickListener(clickListener);
        tvLike.setOnClickListener(clickListener);
        tvReport.setOnClickListener(clickListener);
        ivMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The post's author gets Delete in the menu; anyone else gets Report, plus
                // Download for video types.
                if (UserAccountManager.getInstance().isCurrentUser(news.getAuthor())) {
                    showMoreMenu(false, true);
                } else {
                    showMoreMenu(true, false);
                }
            }
        });

        setupComments();

        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Fires only at the exact bottom, where scrollY equals the content height minus
                // the viewport height. With 3000px of content in an 1800px viewport, reaching
                // scrollY 1200 calls getCommentList again.
                if (scrollY == v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight()) {
                    mCommentView.getCommentList();
                }
            }
        });
    }

    /**
     * Fills the page from news. It is called from onCreate for ordinary entries, and from
     * handleNews each time a detail arrives for push and share entries.
     */
    private void bindDetail() {
        if (UserAccountManager.getInstance().isCurrentUser(news.getAuthor())) {
            // INVISIBLE rather than GONE keeps the report button's space in the header for the
            // author's own posts.
            tvReport.setVisibility(View.INVISIBLE);
        } else {
            tvReport.setVisibility(View.VISIBLE);
        }

        // Empty content leaves tvContent with its layout visibility.
        if (!TextUtils.isEmpty(news.getContent())) {
            tvContent.setVisibility(View.VISIBLE);
            tvContent.setText(news.getContent());
        }

        // atype picks the media block: 3 means images, 4 means a GIF, and 5, 6, 8 and 9 mean a
        // video. Any other value changes none of the three containers and sets up no media.
        switch (news.getAtype()) {
            case 3:
                rvImages.setVisibility(View.VISIBLE);
                rlGif.setVisibility(View.GONE);
                rlVideo.setVisibility(View.GONE);
                setupImages();
                break;
            case 4:
                rvImages.setVisibility(View.GONE);
                rlGif.setVisibility(View.VISIBLE);
                rlVideo.setVisibility(View.GONE);
                setupGif();
                break;
            case 5:
            case 6:
            case 8:
            case 9:
                rvImages.setVisibility(View.GONE);
                rlGif.setVisibility(View.GONE);
                rlVideo.setVisibility(View.VISIBLE);
                setupVideo();
                break;
        }

        // With no avatar URL, ivAvatar keeps its layout visibility. getAuthor must be non-null
        // here and in the lines below.
        if (!TextUtils.isEmpty(news.getAuthor().getAvatar())) {
            ivAvatar.setVisibility(View.VISIBLE);
            ImageLoaderManager.with(this).loadAvatar(news.getAuthor().getAvatar(), ivAvatar);
        }

        tvName.setText(news.getAuthor().getNickname());
        tvTime.setText(news.getDisplayTime());

        if (likeAnimator == null) {
            likeAnimator = new LikeTipView(this);
        }

        // The liked flag comes only from the local LikeUtil record and replaces whatever the item
        // carried.
        news.setLiked(LikeUtil.isLiked(mContext, news.getUuid()));
        if (news.isLiked()) {
            tvLike.setTextColor(ContextCompat.getColor(mContext, R.color.theme));
            tvLike.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(mContext, R.mipmap.ugc_detail_like_selected), null, null, null);
            // A locally liked post shows the count that likePost saved after adding this user's
            // like.
            likeCount = LikeUtil.getLikeCount(mContext, news.getUuid());
        } else {
            tvLike.setTextColor(ContextCompat.getColor(mContext, R.color.grey_99));
            tvLike.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(mContext, R.mipmap.ugc_detail_like), null, null, null);
            likeCount = news.getLikeCount();
        }
        // A count of 0 shows the R.string.like text instead of a number.
        String likeText = likeCount == 0
                ? getResources().getString(R.string.like) : String.valueOf(likeCount);
        tvLike.setText(likeText);
    }

    /**
     * Dispatches the header taps wired in initListeners by view id. ivMore has its own listener
     * and is not handled here.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_back) {
            onBackPressed();
        } else if (view.getId() == R.id.iv_author_avatar || view.getId() == R.id.tv_author_name) {
            AppRouter.openUserWeMedia(news.getAuthor(), false);
        } else if (view.getId() == R.id.tv_like) {
            likePost();
        } else if (view.getId() == R.id.tv_report) {
            AppRouter.openReportNew(true, news.getUuid(),
                    news.getAtype(), news.getSourceId(),
                    news.getCid(), news.getStrategyId(), "ugc", false);
        }
    }

    /**
     * Lists news.getImages() inside the scroll view. Nested scrolling is off, so the
     * NestedScrollView scrolls the whole page as one.
     */
    private void setupImages() {
        RelatedLinearLayoutManager manager = new RelatedLinearLayoutManager(this);
        rvImages.setLayoutManager(manager);
        UGCImageAdapter adapter = new UGCImageAdapter(this, news.getImages());
        rvImages.setAdapter(adapter);
        rvImages.setNestedScrollingEnabled(false);
    }

    /**
     * Shows a cover sized to the first cover's aspect ratio, then plays the first image entry as a
     * GIF. A local path is decoded directly; a URL is downloaded first. The item needs at least
     * one cover and one image.
     */
    private void setupGif() {
        ivGif.setVisibility(View.VISIBLE);
        ivGifCover.setVisibility(View.VISIBLE);
        ViewGroup.LayoutParams layoutParams = ivGif.getLayoutParams();
        int screenWidth = ScreenUtils.getScreenWidth(mContext);
        // Height is the screen width divided by the cover's width-to-height ratio: a 400x300 cover
        // on a 1080px screen gives a ratio of 1.333 and a height of 810. The float cast avoids
        // integer division, and a cover height of 0 yields a height of 0.
        layoutParams.height = (int) (screenWidth / ((float) news.getCovers().get(0).getW() / news.getCovers().get(0).getH()));
        layoutParams.width = screenWidth;
        ivGif.setLayoutParams(layoutParams);
        // Both views share one LayoutParams object, so they always get the same size.
        ivGifCover.setLayoutParams(layoutParams);

        ImageLoaderManager.with(this)
                .loadSizedImage(news.getCovers().get(0).getUrl(), ivGifCover, layoutParams.width, layoutParams.height, R.color.grey_ed);

        String gifUrl = news.getImages().get(0).getUrl();
        // Any URL not starting with "http" is treated as a local file path.
        if (!gifUrl.startsWith("http")) {
            tv_gif.setVisibility(View.GONE);
            ivGifTag.setVisibility(View.GONE);
            progressGif.setVisibility(View.GONE);
            // 本地gif
            try {
                // If decoding throws, the same path is handed to the image loader as a fallback,
                // and the cover stays visible.
                GifDrawable gifDrawable = new GifDrawable(gifUrl);
                ivGif.setImageDrawable(gifDrawable);
                ivGifCover.setVisibility(View.GONE);
            } catch (IOException e) {
                Log.w("PreviewAdapter", "load gif error");
                ImageLoaderManager.with(this).loadGif(gifUrl, ivGif);
            }
            // Only the local branch opens the gallery when the GIF is tapped.
            ivGif.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppRouter.openGallery(news.getImages(), 0, true);
                }
            });
        } else {
            // 远程gif
            String gifName = gifUrl.substring(gifUrl.lastIndexOf("/") + 1);
            // The file is named after the URL's last path segment and stored under gif in the
            // external cache dir, or in the internal cache dir when there is no external one. Two
            // URLs that end in the same name share one file.
            String cacheDir = mContext.getExternalCacheDir() == null
                    ? mContext.getCacheDir().getAbsolutePath()
                    : mContext.getExternalCacheDir().getAbsolutePath();
            downloadTask = FileDownloader.getImpl().create(gifUrl)
                    .setPath(cacheDir + File.separator + "gif" + File.separator + gifName)
                    .setListener(new FileDownloadListener() {

                        @Override
                        protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {

                        }

                        @Override
                        protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                            // Callbacks can arrive after onDestroy, when unbind has nulled the
                            // bound views, so each handler returns early in that case.
                            if (tv_gif == null || ivGifTag == null || progressGif == null) return;
                            tv_gif.setVisibility(View.GONE);
                            ivGifTag.setVisibility(View.VISIBLE);
                            progressGif.setVisibility(View.VISIBLE);
                            // VideoDownloader.percent turns the byte counts into the progress bar
                            // value.
                            progressGif.setProgress(VideoDownloader.percent(soFarBytes, totalBytes));
                        }

                        @Override
                        protected void completed(BaseDownloadTask task) {
                            if (tv_gif == null || ivGifTag == null || progressGif == null
                                    || ivGifCover == null || ivGif == null) return;
                            tv_gif.setVisibility(View.GONE);
                            // The bar is set to full first. The cover is hidden only if the
                            // downloaded file decodes.
                            progressGif.setProgress(100);
                            gifPath = task.getTargetFilePath();
                            try {
                                GifDrawable gifDrawable = new GifDrawable(gifPath);
                                ivGif.setImageDrawable(gifDrawable);
                                ivGifCover.setVisibility(View.GONE);
                            } catch (IOException e) {
                                Log.w("PreviewAdapter", "load gif error");
                                // The fallback still gets the remote URL, because the image entry
                                // is rewritten only after this.
                                ImageLoaderManager.with(UGCDetailActivity.this).loadGif(news.getImages().get(0).getUrl(), ivGif);
                            }
                            // From here on, the first image of news points to the cached file,
                            // including in any ArticleEvent posted later with this item.
                            news.getImages().get(0).setUrl(gifPath);
                            ivGifTag.setVisibility(View.GONE);
                            progressGif.setVisibility(View.GONE);
                        }

                        @Override
                        protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                            // A paused download shows tv_gif and the GIF tag again and hides the
                            // progress bar.
                            if (tv_gif == null || ivGifTag == null || progressGif == null) return;
                            tv_gif.setVisibility(View.VISIBLE);
                            ivGifTag.setVisibility(View.VISIBLE);
                            progressGif.setVisibility(View.GONE);
                        }

                        // error and warn do nothing, so a failed download leaves the cover and
                        // progress as they were.
                        @Override
                        protected void error(BaseDownloadTask task, Throwable e) {

                        }

                        @Override
                        protected void warn(BaseDownloadTask task) {

                        }
                    });
            downloadTask.start();
        }
    }

    /**
     * Sizes the video box from the first cover's aspect ratio, capped at 480dp high, and starts
     * looping playback when a play URL exists.
     */
    private void setupVideo() {
        int screenWidth = ScreenUtils.getScreenWidth(mContext);
        int videoHeight = (int) (screenWidth / ((float) news.getCovers().get(0).getW() / news.getCovers().get(0).getH()));
        ViewGroup.LayoutParams layoutParams = rlVideo.getLayoutParams();
        // A 720x1280 cover on a 1080px screen gives 1920px; on a density-3 screen 480dp is 1440px,
        // so the box becomes 1080x1440. A 1280x720 cover gives 607px and keeps its ratio.
        if (videoHeight < ScreenUtils.dp2px(mContext, 480.0F)) {
            layoutParams.height = videoHeight;
            layoutParams.width = screenWidth;
            rlVideo.setLayoutParams(layoutParams);
        } else {
            layoutParams.width = screenWidth;
            layoutParams.height = ScreenUtils.dp2px(mContext, 480.0F);
            rlVideo.setLayoutParams(layoutParams);
        }

        String videoUrl = news.getPlayUrl();
        // An empty play URL leaves the box sized but with no controller, no playback and no play
        // report.
        if (!TextUtils.isEmpty(videoUrl)) {
            ShowVideoController controller = new ShowVideoController(mContext);
            ImageLoaderManager.with(this).loadImage(news.getCovers().get(0).getUrl(),
                    controller.getThumb(), R.color.grey_ed);
            PlayerConfig playerConfig = new PlayerConfig
                    .PlayerConfigBuilder().setLooping().build();
            ijkVideoView.setVideoController(controller);
            ijkVideoView.setPlayerConfig(playerConfig);
            ijkVideoView.setUrl(videoUrl);
            ijkVideoView.start();

            // The controller's share buttons pass the same channel codes as the Facebook and
            // WhatsApp entries in showMoreMenu. WhatsApp sharing does nothing when that app is not
            // installed.
            controller.getClickInfoEvent().setControllerEvent(new InControllerEvent() {
                @Override
                public void shareFacebook() {
                    ShareUtil.share(UGCDetailActivity.this, news.getUuid(), news.getTitle(), news.getAtype(), news.getSourceId(), 1);
                }

                @Override
                public void shareWhatsApp() {
                    if (CheckUtils.isAppInstalled(UGCDetailActivity.this, AppShareUtils.whatsappPackage)) {
                        ShareUtil.share(UGCDetailActivity.this, news.getUuid(), news.getTitle(), news.getAtype(), news.getSourceId(), 2);
                    }
                }

                @Override
                public void startPlay() {

                }

                @Override
                public void endPlay() {

                }
            });

            // One play report per setup, sent right after playback is started.
            MkitReportHelper.reportVideoPlay(
                    mContext, news.getCid(), news.getUuid(), news.getAtype(),
                    news.getSourceId(), news.getStrategyId(), 0);
        }

    }

    /**
     * Liking is one-way, so a second tap only shows a toast. A first tap updates the icon, count
     * and colour, saves the like, shows a +1 tip at tvLike and broadcasts the item. A count of 0
     * becomes "1", replacing the like text.
     */
    private void likePost() {
        if (news.isLiked()) {
            ToastUtils.showCenterToast(mContext, getResources().getString(R.string.already_liked));
        } else {
            tvLike.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(mContext, R.mipmap.ugc_detail_like_selected), null, null, null);
            news.setLiked(true);
            likeCount++;
            news.setLikeCount(likeCount);
            // Saved after the increment, so bindDetail later reads back a count that includes this
            // like.
            LikeUtil.saveLike(mContext, news.getUuid(), news.getCid(), news.getAtype(), news.getSourceId(), news.getStrategyId(), news.getLikeCount(), true);
            // A push or share entry is liked before bindDetail has made the animator.
            if (likeAnimator == null) {
                likeAnimator = new LikeTipView(this);
            }
            likeAnimator.setTip("+1", ContextCompat.getColor(mContext, R.color.theme), 20);
            likeAnimator.show(tvLike);
            tvLike.setText(String.valueOf(likeCount));
            tvLike.setTextColor(ContextCompat.getColor(mContext, R.color.theme));
            // The event carries the changed item and its list position.
            EventBus.getInstance().post(new ArticleEvent("update_update", news.getCid(), position, news));
        }
    }

    /**
     * Leaves only when the video view does not consume the back press itself; once ijkVideoView is
     * null, back does nothing.
     */
    @Override
    public void onBackPressed() {
        if (ijkVideoView != null && !ijkVideoView.handleBackPressed()) {
            exitPage();
        }
    }

    /**
     * Pausing the GIF download stops further progress callbacks. unbind then nulls the bound view
     * fields, which the download and observer callbacks test for.
     */
    @Override
    protected void onDestroy() {
        if (null != downloadTask) {
            downloadTask.pause();
        }
        handler.removeCallbacksAndMessages(null);
        unbinder.unbind();
        if (null != ijkVideoView) {
            ijkVideoView.release();
        }
        super.onDestroy();
    }

    /**
     * Analytics session tracking is paired with onPause, and the player resumes and pauses
     * together with the page.
     */
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        if (null != ijkVideoView) {
            ijkVideoView.resume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        if (null != ijkVideoView) {
            ijkVideoView.pause();
        }
    }

    /**
     * The observer runs for every detail the view model delivers.
     */
    private void observeViewModel() {
        viewModel.getDetail().observe(this, new LifecycleObserver() {
            @Override
            protected void onDataChanged(@Nullable Object data) {
                handleNews((NewsFeedItem) data);
            }

            // For push and share entries, the loaded item replaces news and is bound here. For
            // every entry the like count only rises: with 5 shown and 7 loaded, the page shows 7
            // and broadcasts; with 4 loaded, it keeps 5.
            protected void handleNews(@Nullable NewsFeedItem feeds) {
                if (null != feeds) {
                    if (TextUtils.equals(comeFrom, "detailpush") || TextUtils.equals(comeFrom, "detailshare")) {
                        news = feeds;
                        bindDetail();
                    }

                    if (feeds.getLikeCount() > likeCount) {
                        // tvLike is null once onDestroy has unbound the views, and the update is
                        // then dropped.
                        if (tvLike != null) {
                            likeCount = feeds.getLikeCount();
                            tvLike.setText(String.valueOf(likeCount));
                            news.setLikeCount(likeCount);
                            EventBus.getInstance().post(new ArticleEvent("update_update", news.getCid(), position, news));
                        }
                    }
                }
            }

            // Load errors are ignored, so a push or share entry then stays unbound.
            @Override
            protected void onError(Exception e) {

            }
        });
    }

    /**
     * Gives the comment views the post's ids, title and play URL, seeds the count from news and
     * requests the comment list. It runs in onCreate, before any detail arrives.
     */
    private void setupComments() {
        mCommentView.setup(mEditCommentView, flRoot, scrollView,
                news.getUuid(), news.getAtype(), news.getSourceId(),
                news.getTitle(), news.getPlayUrl());
        mCommentView.setCommentChangeListener(new CommentChangeListener() {
            // Each count change is written into news and broadcast with the list position.
            @Override
            public void updateCount(int count) {
                news.setCommentCount(count);
                EventBus.getInstance().post(new ArticleEvent("update_update", news.getCid(), position, news));
            }
        });
        mCommentView.setCommentCount(news.getCommentCount());
        mCommentView.getCommentList();
    }

    /**
     * Builds a new bottom menu on each call. The Facebook row always appears, the rl_clipboard row
     * only with a play URL, and WhatsApp only when installed. showReport adds Report, plus
     * Download for video types; showDelete adds Delete.
     */
    private void showMoreMenu(boolean showReport, boolean showDelete) {

        final View popView = LayoutInflater.from(mContext).inflate(R.layout.layout_bottom_popwindow, null);
        // MATCH_PARENT in both directions makes the popup cover the screen, so taps outside the
        // panel land on popView.
        final PopupWindow popupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        LinearLayout ll = popView.findViewById(R.id.ll_popupwindow);
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        popupWindow.showAtLocation(flRoot, Gravity.BOTTOM | Gravity.LEFT, 0, 0);
        // An ACTION_UP above the top of ll_popupwindow dismisses the popup; returning true
        // consumes every touch on popView.
        popView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int top = popView.findViewById(R.id.ll_popupwindow).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < top) {
                        popupWindow.dismiss();
                    }
                }
                return true;
            }
        });
        // A back key-down delivered to ll closes the popup, and every key delivered to ll is
        // consumed.
        ll.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (popupWindow.isShowing()) {
                        popupWindow.dismiss();
                    }
                }
                return true;
            }
        });
        RelativeLayout rlClipboard = popView.findViewById(R.id.rl_clipboard);
        if (TextUtils.isEmpty(news.getPlayUrl())) {
            rlClipboard.setVisibility(View.GONE);
        } else {
            rlClipboard.setVisibility(View.VISIBLE);
        }
        rlClipboard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareUtil.share(UGCDetailActivity.this, news.getUuid(), news.getTitle(),
                        news.getAtype(), news.getSourceId(), 0);
                popupWindow.dismiss();
            }
        });
        TextView tvFacebook = popView.findViewById(R.id.popwindow_facebook);
        tvFacebook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareUtil.share(UGCDetailActivity.this, news.getUuid(), news.getTitle(),
                        news.getAtype(), news.getSourceId(), 1);
                popupWindow.dismiss();
            }
        });
        RelativeLayout rlWhatsapp = popView.findViewById(R.id.rl_whatsapp);
        if (CheckUtils.isAppInstalled(UGCDetailActivity.this, AppShareUtils.whatsappPackage)) {
            rlWhatsapp.setVisibility(View.VISIBLE);
            rlWhatsapp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ShareUtil.share(UGCDetailActivity.this, news.getUuid(), news.getTitle(),
                            news.getAtype(), news.getSourceId(), 2);
                    popupWindow.dismiss();
                }
            });
        }
        if (showReport) {
            TextView reportView = popView.findViewById(R.id.popwindow_report);
            reportView.setVisibility(View.VISIBLE);
            reportView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppRouter.openReportNew(true, news.getUuid(),
                            news.getAtype(), news.getSourceId(),
                            news.getCid(), news.getStrategyId(), "ugc", false);
                    popupWindow.dismiss();
                }
            });
            // atype is compared as text; 5, 6, 8 and 9 are the same video types that bindDetail
            // handles.
            String atype = "" + news.getAtype();
            if (TextUtils.equals(atype, "5")
                    || TextUtils.equals(atype, "6")
                    || TextUtils.equals(atype, "8")
                    || TextUtils.equals(atype, "9")) {
                TextView downloadView = popView.findViewById(R.id.popwindow_download);
                downloadView.setVisibility(View.VISIBLE);
                downloadView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Created once and reused on later download taps.
                        if (rxPermissions == null) {
                            rxPermissions = new RxPermissions(UGCDetailActivity.this);
                        }
                        // requestEach emits one Permission per requested permission, and here only
                        // WRITE_EXTERNAL_STORAGE is requested.
                        rxPermissions.requestEach(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                .subscribe(new Action1() {
                                    @Override
                                    public void call(Object o) {
                                        handlePermission((Permission) o);
                                    }

                                    public void handlePermission(Permission permission) {
                                        // Granted starts the download. A denial with
                                        // shouldShowRequestPermissionRationale false means the
                                        // user asked not to be prompted again, so a dialog points
                                        // to the app settings. A plain denial does nothing.
                                        if (permission.granted) {
                                            ToastUtils.showBottomToast(mContext, mContext.getResources().getString(R.string.downloading));
                                            downloadVideo();
                                        } else if (!permission.shouldShowRequestPermissionRationale) {
                                            final CommonDialog dialog = new CommonDialog(UGCDetailActivity.this, true);
                                            dialog.setTitle(R.string.dialogtitle);
                                            dialog.setMessage(R.string.allowgallery);
                                            dialog.setPositiveButton(getString(R.string.setting), new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    openAppSettings();
                                                }
                                            });
                                            dialog.setNegativeButton(getString(R.string.cancel), new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    dialog.dismiss();
                                                }
                                            });
                                        }
                                    }
                                });
                        // The popup closes as soon as the request is issued, before the permission
                        // result is known.
                        popupWindow.dismiss();
                    }
                });
            }
        }

        if (showDelete) {
            TextView deleteView = popView.findViewById(R.id.popwindow_delete);
            deleteView.setVisibility(View.VISIBLE);
            deleteView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // On confirm, the remove event is posted first, then the delete request is
                    // sent and the page is left without waiting for its result.
                    final CommonDialog dialog = new CommonDialog(UGCDetailActivity.this, false);
                    dialog.setMessage(R.string.delete_post_confirm);
                    dialog.setPositiveButton(getString(R.string.delete), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            EventBus.getInstance().post(new ArticleEvent("update_remove",
                                    news.getCid(), position, news));
                            dialog.dismiss();
                            popupWindow.dismiss();
                            viewModel.deletePost(news.getUuid(), news.getAtype(), news.getSourceId());
                            onBackPressed();
                        }
                    });
                    dialog.setNegativeButton(getString(R.string.cancel), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                }
            });
        }
    }

    /**
     * Saves the post's video through VideoDownloader and reports the outcome with toasts; progress
     * and pauses are not shown.
     */
    private void downloadVideo() {
        ShareInfo shareInfo = new ShareInfo(mContext, news.getUuid(), news.getAtype(),
                news.getSourceId(), news.getPlayUrl(), news.getStrategyId(), news.getCid());
        VideoDownloader downloader = new VideoDownloader(UGCDetailActivity.this, shareInfo,
                new DownloadCallback() {
                    @Override
                    public void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        ToastUtils.showCenterToast(UGCDetailActivity.this, getResources().getString(R.string.downloading));
                    }

                    @Override
                    public void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {

                    }

                    @Override
                    public void completed(BaseDownloadTask task) {
                        // isReusedOldFile marks a file that was already on disk, which is reported
                        // as already downloaded.
                        if (task.isReusedOldFile()) {
                            ToastUtils.showCenterToast(UGCDetailActivity.this, getResources().getString(R.string.already_downloaded));
                        } else {
                            ToastUtils.showCenterToast(UGCDetailActivity.this, getResources().getString(R.string.download_success));
                        }
                    }

                    @Override
                    public void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {

                    }

                    @Override
                    public void error(BaseDownloadTask task, Throwable e) {
                        ToastUtils.showCenterToast(UGCDetailActivity.this, getResources().getString(R.string.download_failed));
                    }

                    @Override
                    public void warn(BaseDownloadTask task) {
                        // FileDownloader.clear removes the task's stored state and its target file
                        // before the cancel toast.
                        FileDownloader.getImpl().clear(task.getId(), task.getTargetFilePath());
                        ToastUtils.showCenterToast(UGCDetailActivity.this, getResources().getString(R.string.download_cancel));
                    }
                });
        downloader.start();
    }
}
