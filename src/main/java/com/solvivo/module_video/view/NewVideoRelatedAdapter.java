/*
 * Fills a RecyclerView list of related items: a header row showing the current item (feedItem)
 * with like, download and share controls, rows whose layout holds an ad loaded by MkitAdHelper,
 * and video rows with inline players. getLayoutId picks a layout per item, createViewHolder maps
 * the view type to one of three holders, and bindViewHolder fills video rows and the header.
 * setFeedItem must be called before the header holder is built, because its constructor reads
 * feedItem. Attach and detach hooks register and release players, and a tap on a video row resets
 * the header's download state through the cached contentHolder and downloader.
 */
package com.solvivo.module_video.view;

import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloader;
import com.solvivo.lib_apidata.entities.feed.NewsFeedItem;
import com.solvivo.lib_common.ImageLoader.ImageLoaderManager;
import com.solvivo.lib_common.base.BaseRVAdapter;
import com.solvivo.lib_common.base.BaseViewHolder;
import com.solvivo.lib_common.listener.DebouncedClickListener;
import com.solvivo.lib_common.listener.DownloadCallback;
import com.solvivo.lib_common.router.AppRouter;
import com.solvivo.lib_common.utils.LikeUtil;
import com.solvivo.lib_common.utils.NumberUtils;
import com.solvivo.lib_common.utils.TimeUtils;
import com.solvivo.lib_common.utils.ToastUtils;
import com.solvivo.lib_common.widget.RoundProgressBar;
import com.solvivo.lib_ijkplayer.controller.VideoListVideoController;
import com.solvivo.lib_ijkplayer.listener.event.InControllerEvent;
import com.solvivo.lib_ijkplayer.player.IjkVideoView;
import com.solvivo.lib_ijkplayer.player.PlayerConfig;
import com.solvivo.lib_ijkplayer.player.VideoPlayerManager;
import com.solvivo.lib_mkit_advertise.MkitAdHelper;
import com.solvivo.lib_social.download.VideoDownloader;
import com.solvivo.lib_social.share.ShareUtil;
import com.solvivo.lib_social.share.model.ShareInfo;
import com.solvivo.module_video.R;

import java.util.List;

public class NewVideoRelatedAdapter extends BaseRVAdapter {

    /**
     * Null until a header row has been bound; read by startDownload and by every
     * resetDownloadState call from video rows.
     */
    private ContentViewHolder contentHolder;
    /**
     * Read by header binding, header clicks and startDownload, so a null value fails in any of
     * them.
     */
    private NewsFeedItem feedItem;
    /**
     * Optional; with no listener a like tap does nothing.
     */
    private LikeClickListener likeListener;
    /**
     * Holds only the most recent download, so resetDownloadState can stop only that one.
     */
    private VideoDownloader downloader;

    public void setFeedItem(NewsFeedItem feedItem) {
        this.feedItem = feedItem;
    }

    public void setLikeListener(LikeClickListener likeListener) {
        this.likeListener = likeListener;
    }

    public NewVideoRelatedAdapter(FragmentActivity activity, List<NewsFeedItem> list) {
        super(activity, list);
    }

    @Override
    protected int getLayoutId(int position) {
        // An atype of 102 picks the ad layout and any other value picks the video layout;
        // createViewHolder and bindViewHolder compare view types against these layout ids, so a
        // new layout needs a branch in each.
        NewsFeedItem item = (NewsFeedItem) mData.get(position);
        if (item.getAtype() == 102) {
            return R.layout.mkit_ad_native_items;
        } else {
            return R.layout.video_item_related_big;
        }
    }

    @Override
    public void onBindData(RecyclerView.ViewHolder h, Object item, int pos) {
        // Items must be NewsFeedItem and holders BaseViewHolder, or these casts throw
        // ClassCastException.
        bindViewHolder((BaseViewHolder) h, (NewsFeedItem) item, pos);
    }


    @Override
    public RecyclerView.ViewHolder onCreateHolder(View v, int viewType) {
        return createViewHolder(v, viewType);
    }

    public BaseViewHolder createViewHolder(View v, int viewType) {
        // TYPE_HEADER is the content header type. getLayoutId never returns it, so it has to come
        // from BaseRVAdapter.
        if (viewType == TYPE_HEADER) {
            return new ContentViewHolder(v);
        } else if (viewType == R.layout.mkit_ad_native_items) {
            // Any other view type, including the video layout, falls through to a VideoViewHolder.
            return new VideoAdViewHolder(v);
        } else {
            return new VideoViewHolder(v);
        }
    }

    public void bindViewHolder(BaseViewHolder h, NewsFeedItem item, int pos) {
        // Ad rows match neither branch and get no binding, since their ad is requested once in the
        // holder constructor.
        if (h.getItemViewType() == R.layout.video_item_related_big) {
            bindVideoViewHolder((VideoViewHolder) h, item);
        } else if (h.getItemViewType() == TYPE_HEADER) {
            // The content holder is cached so that download callbacks and resetDownloadState can
            // reach its views later. It only holds the last holder bound with TYPE_HEADER.
            contentHolder = (ContentViewHolder) h;
            bindContentViewHolder(contentHolder);
        }
    }

    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        startPlayback((BaseViewHolder) holder);
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        stopPlayback((BaseViewHolder) holder);
    }

    /**
     * 默认视频相关
     */
    private void bindVideoViewHolder(VideoViewHolder holder, NewsFeedItem item) {
        // newsItem is replaced on every bind, so the click handlers and playback hooks always act
        // on the item currently shown.
        holder.itemView.setEnabled(true);
        holder.newsItem = item;
        // Only the first cover is loaded; with no covers the thumbnail is not loaded here.
        if (item.getCovers() != null && item.getCovers().size() > 0) {
            ImageLoaderManager.with(mActivity).loadImage(item.getCovers().get(0).getUrl(), holder.videoController.getThumb());
        }
        holder.ijkVideoView.setTitle(item.getContent());
        // Shows the formatted read count, a space, then the localized views label.
        holder.newsViews.setText(NumberUtils.formatCount(item.getReadCount()) + " "
                + mContext.getString(R.string.views));
        holder.videoController
                .setVideoDuration(TimeUtils.formatDuration(item.getContentLen()));
        // An item without an author shows no name and the placeholder avatar.
        holder.newsFrom.setText(item.getAuthor() != null ? item.getAuthor().getNickname() : "");
        ImageLoaderManager.with(mActivity).loadAvatar(item.getAuthor() != null ? item.getAuthor().getAvatar() : null, holder.userIcoIv, R.mipmap.avatarguset);
    }

    /**
     * 视频详情
     */
    private void bindContentViewHolder(ContentViewHolder holder) {
        // Only the like text is refreshed on rebind; avatar, nickname, content and like icon are
        // set once in the ContentViewHolder constructor.
        holder.tvDetailLike.setText(feedItem.getLikeCount() == 0 ? mContext.getString(R.string.like) : feedItem.getLikeCount() + " " + mContext.getString(R.string.like));
    }

    /**
     * Video row holder: the controller, player config and click handlers are built once here, and
     * all of them read newsItem, which bindVideoViewHolder sets.
     */
    class VideoViewHolder extends BaseViewHolder {
        @BindView(R.id.ijk_video_view)
        IjkVideoView ijkVideoView;
        @BindView(R.id.item_intent)
        RelativeLayout itemIntent;
        @BindView(R.id.user_ico_iv)
        ImageView userIcoIv;
        @BindView(R.id.news_from)
        TextView newsFrom;
        @BindView(R.id.news_view)
        TextView newsViews;

        @BindView(R.id.mkit_ad_container)
        FrameLayout adContainer;


        @BindView(R.id.item_play)
        RelativeLayout itemPlay;

        NewsFeedItem newsItem;
        VideoListVideoController videoController;

        VideoViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
            // Each holder gets its own controller with setJump(true) and a config with caching on
            // that is added to the player manager.
            videoController = new VideoListVideoController(mContext);
            videoController.setJump(true);
            PlayerConfig playerConfig = new PlayerConfig.PlayerConfigBuilder()
                    .enableCache()
                    .addToPlayerManager()
                    .build();
            ijkVideoView.setPlayerConfig(playerConfig);
            ijkVideoView.setVideoController(videoController);

            videoController.getClickInfoEvent().setControllerEvent(new InControllerEvent() {
                @Override
                public void startPlay() {
                    // Before opening another item's detail, the header's download views are reset
                    // and any running download is stopped.
                    resetDownloadState(contentHolder);
                    AppRouter.openVideoDetail(newsItem, "detailrelated", -1, 0L, false);
                }

                @Override
                public void endPlay() {

                }

                @Override
                public void shareFacebook() {
                    // Only the last argument differs between the two share calls: 1 here and 2 for
                    // WhatsApp, the same values the header's share buttons pass.
                    ShareUtil.share(mActivity, newsItem.getUuid(), newsItem.getTitle(), newsItem.getAtype(), newsItem.getSourceId(), 1);
                }

                @Override
                public void shareWhatsApp() {
                    ShareUtil.share(mActivity, newsItem.getUuid(), newsItem.getTitle(), newsItem.getAtype(), newsItem.getSourceId(), 2);
                }
            });

            // One debounced handler serves both views and branches on the clicked view's id.
            DebouncedClickListener listener = new DebouncedClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (view.getId() == R.id.user_ico_iv) {
                        AppRouter.openUserWeMedia(newsItem.getAuthor(), false);
                    } else if (view.getId() == R.id.item_intent) {
                        resetDownloadState(contentHolder);
                        AppRouter.openVideoDetail(newsItem, "detailrelated", -1, 0L, false);
                    }
                }
            });
            userIcoIv.setOnClickListener(listener);
            itemIntent.setOnClickListener(listener);
        }
    }

    class VideoAdViewHolder extends BaseViewHolder {

        @BindView(R.id.ad_container)
        LinearLayout adContainer;

        public VideoAdViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The cid is read from the first list item when the holder is created, with "49" used
            // for an empty list; later changes to mData do not reach an existing holder.
            String cid = mData.size() > 0 ? ((NewsFeedItem) mData.get(0)).getCid() : "49";
            MkitAdHelper.loadAd(itemView, mActivity, 3, cid, "", 0);
        }
    }

    /**
     * Header holder: apart from the like text, everything is filled only here, from feedItem as it
     * is when the holder is created.
     */
    class ContentViewHolder extends BaseViewHolder {
        @BindView(R.id.iv_avatar)
        ImageView ivUserIco;
        @BindView(R.id.tv_nickname)
        TextView tv_nickName;
        @BindView(R.id.tv_detail_content)
        TextView tv_content;
        @BindView(R.id.tv_like)
        TextView tvDetailLike;
        @BindView(R.id.tv_download)
        TextView tvDetailDown;
        @BindView(R.id.progress_downloading)
        ProgressBar mProgressBar;
        @BindView(R.id.progress_download)
        RoundProgressBar mRoundProgressBar;
        @BindView(R.id.tv_detail_facebook)
        TextView tvDetailFacebook;
        @BindView(R.id.tv_detail_whatsapp)
        TextView tvDetailWhatsapp;

        ContentViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
            //用户信息
            if (feedItem.getAuthor() != null) {
                ImageLoaderManager.with(mActivity).loadAvatar(feedItem.getAuthor().getAvatar(), ivUserIco);
                tv_nickName.setText(feedItem.getAuthor().getNickname());
            }

            DebouncedClickListener listener = new DebouncedClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (view.getId() == R.id.tv_like) {
                        if (likeListener != null) {
                            likeListener.onLikeClicked(tvDetailLike);
                        }
                    } else if (view.getId() == R.id.tv_download) {
                        startDownload();
                    } else if (view.getId() == R.id.tv_detail_facebook) {
                        ShareUtil.share(mActivity, feedItem.getUuid(), feedItem.getTitle(), feedItem.getAtype(), feedItem.getSourceId(), 1);
                    } else if (view.getId() == R.id.tv_detail_whatsapp) {
                        ShareUtil.share(mActivity, feedItem.getUuid(), feedItem.getTitle(), feedItem.getAtype(), feedItem.getSourceId(), 2);
                    } else if (view.getId() == R.id.iv_avatar) {
                        AppRouter.openUserWeMedia(feedItem.getAuthor(), false);
                    }
                }
            });
            tvDetailLike.setOnClickListener(listener);
            tvDetailDown.setOnClickListener(listener);
            tvDetailFacebook.setOnClickListener(listener);
            tvDetailWhatsapp.setOnClickListener(listener);
            ivUserIco.setOnClickListener(listener);
            //赞
            boolean hasLiked = false;
            try {
                hasLiked = LikeUtil.isLiked(mContext, feedItem.getUuid());
            } catch (Exception e) {
            }
            if (hasLiked) {
                tvDetailLike.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.video_ic_detail_liked, 0, 0);
                // When liked, the stored count from LikeUtil replaces feedItem's count, so both
                // the text below and later rebinds show that stored count.
                feedItem.setLikeCount(LikeUtil.getLikeCount(mContext, feedItem.getUuid()));
            } else {
                tvDetailLike.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.video_ic_detail_like, 0, 0);
            }
            // A count of 0 shows only the label, with no number, here and on rebind.
            tvDetailLike.setText(feedItem.getLikeCount() == 0 ? mContext.getString(R.string.like) : feedItem.getLikeCount() + " " + mContext.getString(R.string.like));
            tv_content.setText(feedItem.getContent());
        }
    }

    /**
     * Hides both progress bars, sets the linear bar back to 0 and restores the download icon; a
     * null holder or bar skips the view part, but the current download is still stopped.
     */
    private void resetDownloadState(ContentViewHolder holder) {
        if (holder != null && holder.mProgressBar != null && holder.mRoundProgressBar != null) {
            holder.mProgressBar.setProgress(0);
            holder.mProgressBar.setVisibility(View.GONE);
            holder.mRoundProgressBar.setVisibility(View.GONE);
            Drawable upDrawable = ContextCompat.getDrawable(mContext, R.mipmap.video_ic_detail_download);
            holder.tvDetailDown.setCompoundDrawablesWithIntrinsicBounds(null, upDrawable, null, null);
        }
        if (downloader != null) {
            downloader.stop();
        }
    }

    public void startDownload() {
        // The holder is captured when the download starts, so callbacks update that holder even if
        // contentHolder changes later; if no header was bound, they skip every view update and
        // pending shows no toast.
        final ContentViewHolder holder = this.contentHolder;

        // The ShareInfo built from feedItem describes the file to fetch, so feedItem must be set.
        ShareInfo shareItem = new ShareInfo(mContext,
                feedItem.getUuid(), feedItem.getAtype(), feedItem.getSourceId(),
                feedItem.getPlayUrl(), feedItem.getStrategyId(), feedItem.getCid());
        // Each call makes a new VideoDownloader and overwrites the field, so resetDownloadState
        // reaches only this latest one.
        downloader = new VideoDownloader(mActivity, shareItem, new DownloadCallback() {
            @Override
            public void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                if (holder != null && holder.mProgressBar != null) {
                    ToastUtils.showBottomToast(mContext, mContext.getResources().getString(R.string.downloading));
                    holder.mProgressBar.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                if (holder != null && holder.mProgressBar != null && holder.mRoundProgressBar != null) {
                    // Once progress is reported, the indeterminate bar gives way to the ring.
                    holder.mProgressBar.setVisibility(View.GONE);
                    holder.mRoundProgressBar.setVisibility(View.VISIBLE);
                    // Below 5 percent the ring is held at 5 so early progress stays visible. For
                    // example, 3 of 100 bytes gives 3 and shows 5, while 40 of 100 shows 40.
                    if (VideoDownloader.percent(soFarBytes, totalBytes) <= 5) {
                        holder.mRoundProgressBar.setProgress(5);
                    } else {
                        holder.mRoundProgressBar.setProgress(VideoDownloader.percent(soFarBytes, totalBytes));
                    }
                }
            }

            @Override
            public void completed(BaseDownloadTask task) {
                // markDownloaded returns true for a reused file, and then only the icon changes;
                // for a fresh download the ring is also filled to 100 and the linear bar hidden.
                if (!markDownloaded(task, null, holder)) {
                    if (holder == null || holder.tvDetailDown == null || holder.mRoundProgressBar == null) {
                        return;
                    }
                    holder.mRoundProgressBar.setProgress(100);
                    holder.mProgressBar.setVisibility(View.GONE);
                    Drawable upDrawable = ContextCompat.getDrawable(mContext, R.mipmap.video_ic_detail_downloaded);
                    holder.tvDetailDown.setCompoundDrawablesWithIntrinsicBounds(null, upDrawable, null, null);
                }
            }

            @Override
            public void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {

            }

            @Override
            public void error(BaseDownloadTask task, Throwable e) {
                // A failed download puts the header back in its starting state without a message.
                resetDownloadState(holder);
            }

            @Override
            public void warn(BaseDownloadTask task) {
                // The task's stored record and target file are cleared through FileDownloader
                // before the cancel toast and reset.
                FileDownloader.getImpl().clear(task.getId(), task.getTargetFilePath());
                ToastUtils.showBottomToast(mActivity, R.string.download_cancel);
                resetDownloadState(holder);
            }
        });
        downloader.start();
    }

    /**
     * Returns true only when newsId is null and the task reused an existing file, and shows the
     * already-downloaded toast in that case or the success toast otherwise. The downloaded icon is
     * set in both cases when the view exists. The only call passes null, so the result depends on
     * isReusedOldFile alone.
     */
    private boolean markDownloaded(BaseDownloadTask task, String newsId, final ContentViewHolder holder) {
        boolean alreadyDownloaded = false;
        if (newsId == null && task.isReusedOldFile()) {
            ToastUtils.showBottomToast(mContext, mContext.getString(R.string.already_downloaded));
            alreadyDownloaded = true;
        } else {
            ToastUtils.showCenterToast(mContext, mContext.getResources().getString(com.solvivo.lib_social.R.string.download_success));
        }

        //显示已下载的按钮
        if (holder != null && holder.tvDetailDown != null) {
            Drawable downDrawable = ContextCompat.getDrawable(mContext, R.mipmap.video_ic_detail_downloaded);
            holder.tvDetailDown.setCompoundDrawablesWithIntrinsicBounds(null, downDrawable, null, null);
        }
        return alreadyDownloaded;
    }

    /**
     * Runs the base attach, then for video rows registers the row's play URL with
     * VideoPlayerManager; newsItem must already be set by a bind, or item is null and getPlayUrl
     * throws.
     */
    public void startPlayback(@NonNull BaseViewHolder h) {
        super.onViewAttachedToWindow(h);
        if (h instanceof VideoViewHolder) {
            NewsFeedItem item = ((VideoViewHolder) h).newsItem;
            VideoPlayerManager.attach(mContext, item.getPlayUrl());
        }
    }

    /**
     * Detaches by the same play URL used on attach, so both hooks must read the same newsItem.
     */
    public void stopPlayback(@NonNull BaseViewHolder h) {
        super.onViewDetachedFromWindow(h);
        if (h instanceof VideoViewHolder) {
            NewsFeedItem item = ((VideoViewHolder) h).newsItem;
            VideoPlayerManager.detach(mContext, item.getPlayUrl());
        }
    }

    /**
     * Receives the like TextView so the host can change its text and icon itself.
     */
    interface LikeClickListener {
        void onLikeClicked(TextView likeTextView);
    }
}
