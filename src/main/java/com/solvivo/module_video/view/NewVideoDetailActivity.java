/*
 * Screen for a single feed video that plays it, lists related items under a header with ads mixed
 * in, and offers like, share, download, report and comments. ARouter fills the fields in onCreate
 * and again in onNewIntent, and loadVideo then resets the view model, starts playback unless the
 * launch came from a push or share, and requests the detail. For push or share launches the detail
 * observer swaps in the fetched item and starts playback then. Like, download and comment-count
 * changes are written into video and posted as an "update_update" ArticleEvent carrying cid,
 * position and the item. Lifecycle callbacks pause, resume and release the player.
 */
package com.solvivo.module_video.view;

import android.app.Dialog;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.solvivo.lib_apidata.cache.MkitAdCache;
import com.solvivo.lib_apidata.entities.advertisement.MkitAdChannelConfig;
import com.solvivo.lib_apidata.entities.feed.NewsFeedItem;
import com.solvivo.lib_apidata.http.LifecycleObserver;
import com.solvivo.lib_apidata.utils.CheckUtils;
import com.solvivo.lib_common.ImageLoader.ImageLoaderManager;
import com.solvivo.lib_common.event.ArticleEvent;
import com.solvivo.lib_common.event.EventBus;
import com.solvivo.lib_common.base.BaseSwipeBackActivity;
import com.solvivo.lib_common.report.MkitReportHelper;
import com.solvivo.lib_common.report.ReportLogger;
import com.solvivo.lib_common.router.AppRouter;
import com.solvivo.lib_common.utils.DialogUtils;
import com.solvivo.lib_common.utils.LikeUtil;
import com.solvivo.lib_common.utils.ScreenUtils;
import com.solvivo.lib_common.utils.ToastUtils;
import com.solvivo.lib_common.widget.RelatedLinearLayoutManager;
import com.solvivo.lib_common.widget.LikeTipView;
import com.solvivo.lib_common.widget.recyclerview.MkitRecyclerView;
import com.solvivo.lib_ijkplayer.controller.VideoDetailVideoController;
import com.solvivo.lib_ijkplayer.listener.event.InControllerEvent;
import com.solvivo.lib_ijkplayer.listener.event.InMoreEvent;
import com.solvivo.lib_ijkplayer.player.IjkVideoView;
import com.solvivo.lib_ijkplayer.player.PlayerConfig;
import com.solvivo.lib_mkit_advertise.adapterwrapper.AdAdapterWrapper;
import com.solvivo.lib_mkit_advertise.native_ad.NativeAdRenderer;
import com.solvivo.lib_social.comment.CommentView;
import com.solvivo.lib_social.comment.EditCommentView;
import com.solvivo.lib_social.comment.listener.CommentChangeListener;
import com.solvivo.lib_social.share.MorePopWindow;
import com.solvivo.lib_social.share.ShareUtil;
import com.solvivo.lib_social.share.model.ShareInfo;
import com.solvivo.module_video.R;
import com.solvivo.module_video.R2;
import com.solvivo.module_video.viewmodel.VideoDetailModel;

import java.util.ArrayList;
import java.util.List;

import com.umeng.analytics.MobclickAgent;

/**
 * ARouter opens this activity by this path, and the Autowired fields below are filled from extras
 * with the same names.
 */
@Route(path = "/video/activity/detailnew")
public class NewVideoDetailActivity extends BaseSwipeBackActivity implements View.OnClickListener {
    @BindView(R2.id.detail_player)
    IjkVideoView ijkVideoView;
    /**
     * Parsed from a string extra by the injector; loadVideo and every path after it read this
     * field.
     */
    @Autowired(name = "video")
    public NewsFeedItem video;
    /**
     * Forwarded unchanged in every ArticleEvent this screen posts.
     */
    @Autowired
    public int position;
    /**
     * Empty becomes "detail"; "detailpush" and "detailshare" delay playback until the detail
     * arrives, and "detailrelated" changes the exposure report value.
     */
    @Autowired
    public String comeFrom;
    @Autowired
    public String from;
    @Autowired
    public long videoPosition;
    /**
     * The injector passes this value as its default, so it stays false when the extra is missing.
     */
    @Autowired
    public boolean weMedia = false;

    private Unbinder unbinder;
    private NewVideoRelatedAdapter relatedAdapter;

    @BindView(R2.id.rv_content)
    MkitRecyclerView rv_content;
    //播放页面布局
    @BindView(R2.id.layout_comment)
    EditCommentView layoutComment;
    @BindView(R2.id.layout_root)
    RelativeLayout layout_root;
    @BindView(R2.id.tv_edit_comment)
    EditCommentView editCommentView;
    @BindView(R2.id.rl_comment_layout)
    RelativeLayout rlCommentView;
    @BindView(R2.id.rl_comment)
    RelativeLayout rlComment;
    @BindView(R2.id.view_comment)
    CommentView viewComment;
    private android.os.Handler handler;
    private Dialog dialog;
    private LikeTipView likeAnimator;
    private AdAdapterWrapper adAdapterWrapper;
    private VideoDetailModel viewModel;

    @Override
    protected void onNewIntent(Intent intent) {
        // setIntent must come before inject, because the injector reads getIntent(); without it
        // the old launch extras would be injected again.
        setIntent(intent);
        ARouter.getInstance().inject(this);
        loadVideo();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection runs before loadVideo so comeFrom and video hold the launch values.
        ARouter.getInstance().inject(this);
        setContentView(R.layout.video_activity_detail_new);
        unbinder = ButterKnife.bind(this);
        viewModel = ViewModelProviders.of(this).get(VideoDetailModel.class);
        dialog = DialogUtils.createLoadingDialog(context);
        handler = new android.os.Handler();

        // Observers are registered before loadVideo issues the detail and related requests.
        observeViewModel();
        loadVideo();
    }

    private void loadVideo() {
        // Reset runs on every load, including a re-entry through onNewIntent that reuses this
        // activity.
        viewModel.reset();
        if (TextUtils.isEmpty(comeFrom)) {
            comeFrom = "detail";
        }
        // Push or share launches disable swipe-back, log a user_open report and leave playback to
        // the detail observer; other launches release any running player before playVideo builds a
        // new one.
        if (TextUtils.equals(comeFrom, "detailpush") || TextUtils.equals(comeFrom, "detailshare")) {
            setSwipeBackEnable(false);
            new ReportLogger.ReportLoggerBuilder().build(getApplicationContext()).reportLog("iup", "user_open", "1");
        } else {
            if (ijkVideoView != null) {
                ijkVideoView.release();
            }
            playVideo();
        }
        //请求结果
        viewModel.loadDetail(comeFrom, video.getCid(), video.getUuid(), video.getAtype(), video.getSourceId(), "0", video.getStrategyId());
    }

    /**
     * Builds the related list and comment bar first, then starts the player, then reports the
     * exposure; reached from loadVideo or from the detail observer.
     */
    private void playVideo() {
        initRelatedList();
        startPlayer(video.getPlayUrl());
        reportExposure();
    }

    private void startPlayer(String url) {
        // An empty URL returns before a controller exists, so none of the share or more handlers
        // are attached in that case.
        if (TextUtils.isEmpty(url)) {
            return;
        }

        // A new controller is made on each start, with auto-rotate enabled in the player config.
        VideoDetailVideoController controller = new VideoDetailVideoController(context);
        PlayerConfig playerConfig = new PlayerConfig.PlayerConfigBuilder().autoRotate().build();
        ijkVideoView.setVideoController(controller);
        ijkVideoView.setPlayerConfig(playerConfig);
        ijkVideoView.setUrl(url);
        ijkVideoView.start();
        // The thumbnail is taken from the first cover entry of the item.
        ImageLoaderManager.with(this).loadImage(video.getCovers().get(0).getUrl(), controller.getThumb(), R.color.grey_ed);
        controller.getClickInfoEvent().setControllerEvent(new InControllerEvent() {
            @Override
            public void startPlay() {
            }

            // When playback ends, the full comment panel is hidden and the compact comment bar is
            // shown.
            @Override
            public void endPlay() {
                rlComment.setVisibility(View.GONE);
                layoutComment.setVisibility(View.VISIBLE);
            }

            //各平台的按钮
            @Override
            public void shareFacebook() {
                // The final argument tells the two share buttons apart: 1 here, 2 for WhatsApp.
                ShareUtil.share(NewVideoDetailActivity.this, video.getUuid(), video.getTitle(), video.getAtype(), video.getSourceId(), 1);
            }

            @Override
            public void shareWhatsApp() {
                ShareUtil.share(NewVideoDetailActivity.this, video.getUuid(), video.getTitle(), video.getAtype(), video.getSourceId(), 2);
            }
        });
        //更多按钮的点击事件
        controller.getClickInfoEvent().setMoreEvent(new InMoreEvent() {
            @Override
            public void moreEvent() {
                // Bundles the item fields, the loading dialog, the checked user id and the package
                // name for the more menu.
                ShareInfo info = new ShareInfo(NewVideoDetailActivity.this, context, video.getUuid()
                        , video.getContent(), video.getAtype(), video.getSourceId(), dialog, video.getPlayUrl(), CheckUtils.checkUID(context), context.getPackageName(), video.getStrategyId(), video.getCid());
                MorePopWindow popWindow = new MorePopWindow(NewVideoDetailActivity.this, info, 1);
                popWindow.show();

                popWindow.setMorePopEvent(new MorePopWindow.MorePopEvent() {
                    @Override
                    public void reportClickEvent() {
                        //举报按钮的点击时间
                        AppRouter.openReportNew(true, video.getUuid(), video.getAtype(), video.getSourceId(), video.getCid(), video.getStrategyId(),"",false);
                    }

                    // Download is handed to the related adapter, which received the current item
                    // through setFeedItem.
                    @Override
                    public void downLoadClickEvent() {
                        //下载点击时间
                        relatedAdapter.startDownload();
                    }

                    // Raises the local download count by one and broadcasts the changed item.
                    @Override
                    public void downLoadCountEvent() {
                        //下载了视频，下载数加1.
                        video.setDownCount(video.getDownCount() + 1);
                        EventBus.getInstance().post(new ArticleEvent("update_update", video.getCid(), position, video));
                    }

                    @Override
                    public void disLikeClickEvent() {
                    }
                });
            }
        });

    }

    /**
     * The adapter starts empty; the related observer fills it later through setData once
     * loadRelated answers.
     */
    private void initRelatedList() {
        ArrayList<NewsFeedItem> items = new ArrayList<>();
        relatedAdapter = new NewVideoRelatedAdapter(this, items);
        // Ad settings are looked up by location 3 and the item's cid, then applied to the wrapper.
        MkitAdChannelConfig adChannelConfig = new MkitAdCache(this).queryAdChannelConfigByLocationAndChannel(3, video.getCid());
        adAdapterWrapper = new AdAdapterWrapper(this, relatedAdapter);
        adAdapterWrapper.configure(adChannelConfig, video.getCid());
        rv_content.setLayoutManager(new RelatedLinearLayoutManager(this));
        // The RecyclerView gets the ad wrapper, which wraps relatedAdapter, not relatedAdapter
        // itself.
        rv_content.setAdapter(adAdapterWrapper);
        viewModel.loadRelated(video.getUuid());
        relatedAdapter.setFeedItem(video);
        // The detail layout is added as the header view.
        adAdapterWrapper.addHeader(R.layout.video_item_detail);
        likeAnimator = new LikeTipView(this);
        relatedAdapter.setLikeListener(new NewVideoRelatedAdapter.LikeClickListener() {
            @Override
            public void onLikeClicked(TextView count) {
                likeVideo(count);
            }
        });
        // The compact comment bar is wired here, so it only works once playVideo has run.
        setupComment();
    }

    private void reportExposure() {
        // Related launches report play type 2, all others report 0.
        if (TextUtils.equals(comeFrom, "detailrelated")) {
            MkitReportHelper.reportVideoPlay(context, video.getCid(), video.getUuid(), video.getAtype(), video.getSourceId(), video.getStrategyId(),2);
        } else {
            MkitReportHelper.reportVideoPlay(context, video.getCid(), video.getUuid(), video.getAtype(), video.getSourceId(), video.getStrategyId(),0);
        }


    }

    /**
     * ViewModel订阅
     */
    private void observeViewModel() {
        viewModel.getDetailData().observe(this, new LifecycleObserver<NewsFeedItem>() {
            @Override
            protected void onDataChanged(@Nullable NewsFeedItem sourceBean) {
                handleVideoUpdate(sourceBean);
            }

            // A null detail is ignored; push and share launches replace video with the fetched
            // item and only now start playback.
            protected void handleVideoUpdate(@Nullable NewsFeedItem sourceBean) {
                if (sourceBean != null) {
                    if (TextUtils.equals(comeFrom, "detailpush") || TextUtils.equals(comeFrom, "detailshare")) {
                        //推送页面
                        video = sourceBean;
                        playVideo();
                    }

                    // The like count only ever goes up: if the server says 12 and the local count
                    // is 10, it becomes 12 and row 0 is refreshed, while a server value of 9
                    // changes nothing.
                    if (sourceBean.getLikeCount() > video.getLikeCount() && relatedAdapter != null) {
                        video.setLikeCount(sourceBean.getLikeCount());
                        relatedAdapter.notifyItemChanged(0);
                        EventBus.getInstance().post(new ArticleEvent("update_update", video.getCid(), position, video));
                    }
                }
            }

            @Override
            protected void onError(Exception e) {
            }
        });

        viewModel.getRelatedData().observe(this, new LifecycleObserver<List<NewsFeedItem>>() {
            @Override
            protected void onDataChanged(@Nullable List<NewsFeedItem> sourceBean) {
                handleRelatedList(sourceBean);
            }

            protected void handleRelatedList(@Nullable List<NewsFeedItem> sourceBean) {
                // A null list is ignored, so the previous related data stays on screen.
                if (sourceBean != null) {
                    relatedAdapter.setData(sourceBean);
                }

            }

            @Override
            protected void onError(Exception e) {
            }
        });
    }


    @Override
    public void onClick(View v) {

    }

    /**
     * The liked flag is kept by LikeUtil per uuid, so a second tap only shows a toast; a first tap
     * on 41 likes shows "+1", sets 42, shows "42" plus the like label, saves the new count and
     * broadcasts it.
     */
    private void likeVideo(TextView count) {
        if (!LikeUtil.isLiked(context, video.getUuid())) {
            likeAnimator.setTip("+1", Color.parseColor("#fd3535"), 20);
            likeAnimator.show(count);
            video.setLikeCount(video.getLikeCount() + 1);
            video.setLiked(true);
            count.setText(video.getLikeCount() + " " + getString(R.string.like));
            count.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.video_ic_detail_liked, 0, 0);
            LikeUtil.saveLike(context, video.getUuid(), video.getCid(), video.getAtype(), video.getSourceId(), video.getStrategyId(), video.getLikeCount(), true);
            EventBus.getInstance().post(new ArticleEvent("update_update", video.getCid(), position, video));
        } else {
            ToastUtils.showCenterToast(context, context.getResources().getString(R.string.already_liked));
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open comment panel, then lets the player consume the press, and
        // only exits when the player returns false.
        if (rlComment.isShown()) {
            rlComment.setVisibility(View.GONE);
            layoutComment.setVisibility(View.VISIBLE);
        } else if (!ijkVideoView.handleBackPressed()) {
            exitPage();
        }
    }

    @Override
    protected void onDestroy() {
        // Unbinds the views, drops pending handler work, releases the player and native ad
        // resources.
        super.onDestroy();
        unbinder.unbind();
        handler.removeCallbacksAndMessages(null);
        if (ijkVideoView != null) {
            ijkVideoView.release();
        }
        NativeAdRenderer.release(this);
    }

    @Override
    protected void onResume() {
        // Resumes playback and starts analytics page timing under the name "VideoDetailActivity";
        // onPause stops both.
        super.onResume();
        if (ijkVideoView != null) {
            ijkVideoView.resume();
        }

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
     * Both the comment button and the editor in the compact bar open the same full comment panel.
     */
    private void setupComment() {
        layoutComment.setup(layout_root, video.getUuid(), video.getAtype(), video.getSourceId(), video.getTitle(), video.getPlayUrl());
        layoutComment.setCommentCount(video.getCommentCount());
        layoutComment.setOnCommentBtnClickListener(new EditCommentView.OnCommentBtnClickListener() {
            @Override
            public void onCommentClick() {
                showCommentInput();
            }
        });
        layoutComment.setOnEditorClickListener(new EditCommentView.OnEditorClickListener() {
            @Override
            public void onEditorClick() {
                showCommentInput();
            }
        });
    }

    /**
     * Swaps the compact bar for the full panel and sizes it to the screen height minus 230 dp; if
     * 230 dp converts to 690 px on a 1920 px screen, the panel is 1230 px tall.
     */
    private void showCommentInput() {
        layoutComment.setVisibility(View.GONE);
        rlComment.setVisibility(View.VISIBLE);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rlCommentView.getLayoutParams();
        int screenHight = ScreenUtils.getScreenHeight(context);
        // When the screen height is not positive, the existing height is kept and only the width
        // is set.
        if (screenHight > 0) {
            int hight = ScreenUtils.dp2px(context, 230.0F);
            params.height = (screenHight - hight) * screenHight / screenHight;
        }
        params.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        rlCommentView.setLayoutParams(params);

        // The panel is set up again on every open, and its comment list is fetched each time.
        viewComment.setup(editCommentView, layout_root, null, video.getUuid(), video.getAtype(), video.getSourceId(), video.getTitle(), video.getPlayUrl());
        viewComment.setCommentCount(video.getCommentCount());
        viewComment.getCommentList();
        viewComment.setCommentChangeListener(new CommentChangeListener() {
            @Override
            public void updateCount(int newCount) {
                if (layoutComment != null) {
                    layoutComment.setCommentCount(newCount);
                }
                video.setCommentCount(newCount);
                EventBus.getInstance().post(new ArticleEvent("update_update", video.getCid(), position, video));
            }
        });
    }

    @Override
    protected boolean useEventBus() {
        return false;
    }

    @Override
    protected void onEvent(ArticleEvent event) {

    }
}
