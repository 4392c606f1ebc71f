/*
 * Feeds a RecyclerView of news-feed entries that mixes video rows, a last-read marker row, native
 * ad rows and blank rows. getItemLayout picks a layout for each entry, createHolderForLayout
 * builds the matching holder, and bindItem fills video and last-read holders from a NewsFeedItem.
 * Each video holder keeps the item it last bound, and the controller callbacks and click handlers
 * set up once in its constructor read that field when they fire. Attaching and detaching a video
 * row passes that item's play URL to VideoPlayerManager, so player registration follows the rows
 * on screen.
 */
package com.solvivo.module_video.view;

import android.app.Dialog;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solvivo.lib_apidata.Constants;
import com.solvivo.lib_apidata.entities.feed.NewsFeedItem;
import com.solvivo.lib_apidata.utils.CheckUtils;
import com.solvivo.lib_common.ImageLoader.ImageLoaderManager;
import com.solvivo.lib_common.event.ArticleEvent;
import com.solvivo.lib_common.event.EventBus;
import com.solvivo.lib_common.base.BaseRVAdapter;
import com.solvivo.lib_common.base.BaseViewHolder;
import com.solvivo.lib_common.listener.DebouncedClickListener;
import com.solvivo.lib_common.report.MkitReportHelper;
import com.solvivo.lib_common.router.AppRouter;
import com.solvivo.lib_common.utils.NumberUtils;
import com.solvivo.lib_common.utils.DialogUtils;
import com.solvivo.lib_common.utils.LikeUtil;
import com.solvivo.lib_common.utils.ScreenUtils;
import com.solvivo.lib_common.utils.TimeUtils;
import com.solvivo.lib_common.utils.ToastUtils;
import com.solvivo.lib_common.widget.LikeTipView;
import com.solvivo.lib_ijkplayer.controller.VideoListVideoController;
import com.solvivo.lib_ijkplayer.listener.event.InControllerEvent;
import com.solvivo.lib_ijkplayer.player.IjkVideoView;
import com.solvivo.lib_ijkplayer.player.PlayerConfig;
import com.solvivo.lib_ijkplayer.player.VideoPlayerManager;
import com.solvivo.lib_mkit_advertise.MkitAdHelper;
import com.solvivo.lib_social.share.MorePopWindow;
import com.solvivo.lib_social.share.ShareUtil;
import com.solvivo.lib_social.share.model.ShareInfo;
import com.solvivo.module_video.R;

import java.util.List;

public class VideoListAdapter extends BaseRVAdapter {
    /**
     * One like animation shared by every row, shown over whichever like icon was tapped.
     */
    private LikeTipView likeAnimation = new LikeTipView(context);
    /**
     * One loading dialog, created with the adapter and passed into the ShareInfo of every share
     * menu.
     */
    private Dialog shareDialog = DialogUtils.createLoadingDialog(context);

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder vh, Object data, int position) {
        // The casts assume each holder came from createHolderForLayout and each data entry is a
        // NewsFeedItem.
        bindItem((BaseViewHolder) vh, (NewsFeedItem) data, position);
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view, int viewType) {
        return createHolderForLayout(view, viewType);
    }

    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        // Player bookkeeping is tied to attach and detach rather than bind, so only rows that
        // reach the window are registered with the player manager.
        startPlayer((BaseViewHolder) holder);
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        releasePlayer((BaseViewHolder) holder);
    }

    public VideoListAdapter(FragmentActivity activity, List list) {
        super(activity, list);
    }

    @Override
    protected int getItemLayout(int viewType) {
        // The viewType argument is used as an index into dataList. Example: a last-read marker
        // entry gets item_last_read whatever its atype. Otherwise atype 9 gives video_item_list,
        // 102 gives mkit_ad_native_items, and any other value, such as 5, gives item_empty.
        return ((NewsFeedItem) dataList.get(viewType)).isLastReadItem() ? R.layout.item_last_read : ((NewsFeedItem) dataList.get(viewType)).getAtype() == 9 ? R.layout.video_item_list : (((NewsFeedItem) dataList.get(viewType)).getAtype() == 102) ? R.layout.mkit_ad_native_items : R.layout.item_empty;
    }

    public BaseViewHolder createHolderForLayout(View view, int viewType) {
        // Holder classes are chosen by comparing against layout ids, so a row's view type must
        // equal its layout resource id. Any other id, including item_empty, gets a plain
        // BaseViewHolder with no bound fields.
        return viewType == R.layout.item_last_read ? new VideoLastReadViewHolder(view) : viewType == R.layout.video_item_list ? new VideoViewHolder(view) : viewType == R.layout.mkit_ad_native_items ? new VideoAdViewHolder(view) : new BaseViewHolder(view);
    }

    public void bindItem(BaseViewHolder holder, NewsFeedItem item, int position) {
        // Ad rows and blank rows match neither check and are left as built; ad holders load their
        // content in their own constructor instead.
        if (holder.getItemViewType() == R.layout.video_item_list) {
            bindVideoItem((VideoViewHolder) holder, item, position);
        } else if (holder.getItemViewType() == R.layout.item_last_read) {
            bindLastRead((VideoLastReadViewHolder) holder, item, position);
        }
    }

    /**
     * bind last read item
     */
    private void bindLastRead(final VideoLastReadViewHolder holder, final NewsFeedItem item, final int position) {
        // Tapping the marker posts a "bottom_refresh" ArticleEvent on the shared EventBus. The
        // listener is set again on every bind.
        holder.lastReadItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getInstance().post(new ArticleEvent("bottom_refresh"));
            }
        });
    }

    private void bindVideoItem(final VideoViewHolder holder, final NewsFeedItem item, int position) {
        // The row is enabled on every bind, whatever state the recycled view was left in.
        holder.itemView.setEnabled(true);
        // The item is stored first because the share, play, click and attach handlers read
        // holder.item when they run, not the item passed to this method.
        holder.item = item;
        // Only the first cover is used. With no covers nothing is loaded, and the thumbnail view
        // is left as it is.
        if (item.getCovers() != null && item.getCovers().size() > 0) {
            // The requested size is full screen width by 203 dp, e.g. about 1080 by 609 px on a
            // 3x-density screen. grey_ed is shown until the image arrives.
            int width = ScreenUtils.getScreenWidth(context);
            int height = ScreenUtils.dp2px(context, 203.0F);
            ImageLoaderManager.with(activity).loadSizedImage(item.getCovers().get(0).getUrl(), holder.videoController.getThumb(), width, height, R.color.grey_ed);
        }
        //video_details
        bindVideoDetails(holder, item);
        //likeAndCount
        bindLikeAndCounts(holder, item, position);
    }


    /**
     * like and count
     */
    private void bindLikeAndCounts(final VideoViewHolder holder, final NewsFeedItem item, final int position) {
        // Author, counts and the like button are only bound when the item has a uuid. Without one,
        // the row is cleared, so a recycled row keeps no old text and no old like listener.
        if (item.getUuid() != null) {
            // A missing author gives an empty name and a null avatar URL, so the guest avatar
            // placeholder is shown.
            holder.newsFrom.setText(item.getAuthor() != null ? item.getAuthor().getNickname() : "");
            ImageLoaderManager.with(activity).loadSizedImage(item.getAuthor() != null ? item.getAuthor().getAvatar() : null, holder.userIcoIv, 32, 32, R.mipmap.avatarguset);
            int likeCount = item.getLikeCount();
            // A comment count of 0 becomes an empty label, and other counts show as the raw
            // number: 0 gives "" and 37 gives "37". Like and download counts go through
            // NumberUtils.formatCount instead.
            String commentCount = String.valueOf(item.getCommentCount()).equals("0") ? "" : String.valueOf(item.getCommentCount());
            int downCount = item.getDownCount();
            holder.tvItemLikeCount.setText(NumberUtils.formatCount(likeCount));
            holder.tvItemComentCount.setText(commentCount);
            holder.tvItemDownCount.setText(NumberUtils.formatCount(downCount));
            // The icon is reset from the item on each bind, so a recycled row does not keep
            // another entry's liked icon.
            if (item.isLiked()) {
                holder.ivItemLike.setBackgroundResource(R.mipmap.video_list_liked);
            } else {
                holder.ivItemLike.setBackgroundResource(R.mipmap.video_list_like);
            }
            holder.llItemLike.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The item is checked at click time, so a like made earlier in this row counts
                    // even before the row is rebound.
                    if (item.isLiked()) {
                        ToastUtils.showCenterToast(context, context.getResources().getString(R.string.already_liked));
                    } else {
                        likeAnimation.setTip("+1", Color.parseColor("#fd3535"), 20);
                        likeAnimation.show(holder.ivItemLike);
                        holder.ivItemLike.setBackgroundResource(R.mipmap.video_list_liked);
                        // The count rises by one and is written back to the item, e.g. 41 becomes
                        // 42. Saving the count and the liked flag on the item keeps the row
                        // correct when it is rebound. LikeUtil.saveLike receives the new total and
                        // true.
                        int newLike = item.getLikeCount() + 1;
                        holder.tvItemLikeCount.setText(NumberUtils.formatCount(newLike));
                        item.setLikeCount(newLike);
                        item.setLiked(true);
                        LikeUtil.saveLike(context, item.getUuid(), item.getCid(), item.getAtype(), item.getSourceId(), item.getStrategyId(), newLike, true);
                    }

                }
            });
        } else {
            holder.newsFrom.setText("");
            ImageLoaderManager.with(activity).loadSizedImage(null, holder.userIcoIv, 32, 32, R.mipmap.avatarguset);
            holder.tvItemLikeCount.setText("");
            holder.tvItemComentCount.setText("");
            holder.tvItemDownCount.setText("");
            holder.ivItemLike.setBackgroundResource(R.mipmap.video_list_like);
            holder.llItemLike.setOnClickListener(null);
        }
    }

    /**
     * video_Details
     */
    private void bindVideoDetails(final VideoViewHolder holder, final NewsFeedItem item) {
        // The player title comes from the item's content text, while the share buttons send the
        // item's title field.
        holder.ijkVideoView.setTitle(item.getContent());
        // The formatted read count is followed by the localized views suffix.
        holder.videoController.setReadViews(NumberUtils.formatCount(item.getReadCount()) + context.getString(R.string.views));
        holder.videoController.setVideoDuration(TimeUtils.formatDuration(item.getContentLen()));
        // An empty play URL is set too, so a recycled player view does not keep the previous URL.
        holder.ijkVideoView.setUrl(item.getPlayUrl());
    }

    private void openDetail(VideoViewHolder holder, NewsFeedItem item, int position) {
        // Opens the video detail screen with "detail", the given position, 0 and false. The holder
        // argument is not passed on.
        AppRouter.openVideoDetail(item, "detail",position,0l,false);

    }

    /**
     * A video row that holds its bound views, its own controller and player config, and the item
     * last bound. Every callback set up in the constructor reads that item.
     */
    class VideoViewHolder extends BaseViewHolder {

        @BindView(R.id.dislike_btn)
        ImageView dislikeBtn;
        @BindView(R.id.item_intent)
        RelativeLayout itemIntent;
        @BindView(R.id.item_play)
        RelativeLayout itemPlay;
        @BindView(R.id.ad_container)
        FrameLayout adContainer;
        @BindView(R.id.news_from)
        TextView newsFrom;
        @BindView(R.id.user_ico_iv)
        ImageView userIcoIv;
        @BindView(R.id.iv_item_like)
        ImageView ivItemLike;
        @BindView(R.id.tv_item_like_count)
        TextView tvItemLikeCount;
        @BindView(R.id.ll_item_like)
        LinearLayout llItemLike;
        @BindView(R.id.iv_item_coment)
        ImageView ivItemComent;
        @BindView(R.id.tv_item_coment_count)
        TextView tvItemComentCount;
        @BindView(R.id.tv_item_down_count)
        TextView tvItemDownCount;
        @BindView(R.id.ll_item_coment)
        LinearLayout llItemComent;
        @BindView(R.id.iv_item_selector_more)
        RelativeLayout ivItemSelectorMore;
        @BindView(R.id.item_parent)
        RelativeLayout itemParent;
        @BindView(R.id.exo_item_player_view)
        IjkVideoView ijkVideoView;


        /**
         * Created once per holder, so each row's player view has its own controller.
         */
        VideoListVideoController videoController;
        /**
         * Set by bindVideoItem; null until the holder is first bound.
         */
        NewsFeedItem item;

        VideoViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
            videoController = new VideoListVideoController(context);
            videoController.setJump(true);
            // The player config is built once per holder, with MediaCodec enabled and auto-rotate
            // on, and is kept when the holder is recycled.
            PlayerConfig playerConfig = new PlayerConfig.PlayerConfigBuilder()
                    .enableMediaCodec()
                    .autoRotate()
                    .build();
            ijkVideoView.setPlayerConfig(playerConfig);
            // 设置控制器
            ijkVideoView.setVideoController(videoController);

            // These callbacks read item when they fire, so after recycling they act on the newly
            // bound entry.
            videoController.getClickInfoEvent().setControllerEvent(new InControllerEvent() {
                @Override
                public void shareFacebook() {
                    ShareUtil.share(activity, item.getUuid(), item.getTitle(), item.getAtype(), item.getSourceId(), 1);
                }

                @Override
                public void shareWhatsApp() {
                    ShareUtil.share(activity, item.getUuid(), item.getTitle(), item.getAtype(), item.getSourceId(), 2);
                }

                @Override
                public void startPlay() {
                    // When the app's package name equals this one constant, a play tap opens the
                    // detail screen. Under any other package name it sends a play report for the
                    // item.
                    if (TextUtils.equals(Constants.APP_PACKAGENAME, "videos.clips.rozbuzz")) {
                        openDetail(VideoViewHolder.this, item, VideoViewHolder.this.getAdapterPosition());
                    }else{
                        MkitReportHelper.reportVideoPlay(context, item.getCid(), item.getUuid(), item.getAtype(), item.getSourceId(), item.getStrategyId(), 1);
                    }

                }

                @Override
                public void endPlay() {
                    // When playback ends, an ad is loaded into this row's adContainer with slot
                    // value 4, keyed by the item's cid and uuid.
                    MkitAdHelper.loadAd(adContainer, activity, 4, item.getCid(), item.getUuid(), 0);
                }
            });

           // One DebouncedClickListener-wrapped handler serves four views and branches on the id
           // of the clicked view.
           final DebouncedClickListener clickListener = new DebouncedClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                   // The position is read at click time because the row may have moved since
                   // binding. RecyclerView returns NO_POSITION (-1) while a row is being removed.
                   final int position = VideoViewHolder.this.getAdapterPosition();
                    if (v.getId() == R.id.iv_item_selector_more) {
                        // A new ShareInfo is built on each tap from the current item, the shared
                        // loading dialog, the user id and the app's package name.
                        ShareInfo params = new ShareInfo(activity, context, item.getUuid(),item.getContent(), item.getAtype(), item.getSourceId(), shareDialog, item.getPlayUrl(), CheckUtils.checkUID(context), context.getPackageName(), item.getStrategyId(),item.getCid());
                        MorePopWindow morePopWindow= new MorePopWindow(activity, params, 0);
                        morePopWindow.show();
                        morePopWindow.setMorePopEvent(new MorePopWindow.MorePopEvent() {
                            @Override
                            public void disLikeClickEvent() {
                                LikeUtil.reportDislike(context, item.getUuid(), item.getCid(), item.getAtype(), item.getSourceId());
                                // The update_remove event carries the item's cid and the position
                                // read when the menu was opened, not when dislike was tapped.
                                EventBus.getInstance().post(new ArticleEvent("update_remove", item.getCid(), position));
                            }

                            @Override
                            public void reportClickEvent() {
                                AppRouter.openReportNew(true, item.getUuid(), item.getAtype(), item.getSourceId(), item.getCid(), item.getStrategyId(), "pgcvideo", false);
                            }

                            @Override
                            public void downLoadClickEvent() {
                            }

                            @Override
                            public void downLoadCountEvent() {
                                // The download count rises by one on the item and is shown as the
                                // plain number, e.g. 1500 shows "1500". A later rebind shows it
                                // through NumberUtils.formatCount.
                                item.setDownCount(item.getDownCount()+1);
                                tvItemDownCount.setText(String.valueOf(item.getDownCount()));
                            }
                        });
                    } else if (v.getId() == R.id.item_intent || v.getId() == R.id.ll_item_coment) {
                        openDetail(VideoViewHolder.this, item, position);
                    } else if (v.getId() == R.id.user_ico_iv) {
                        AppRouter.openUserWeMedia(item.getAuthor(), false);
                    }

                }
            });
            // Listeners are set once per holder, not on each bind. They stay correct across
            // recycling because they read item and position only when clicked.
            ivItemSelectorMore.setOnClickListener(clickListener);
            itemIntent.setOnClickListener(clickListener);
            llItemComent.setOnClickListener(clickListener);
            userIcoIv.setOnClickListener(clickListener);
        }
    }

    class VideoLastReadViewHolder extends BaseViewHolder {

        @BindView(R.id.last_read_item)
        FrameLayout lastReadItem;
        @BindView(R.id.last_read_text)
        TextView lastReadText;

        VideoLastReadViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }
    }

    class VideoAdViewHolder extends BaseViewHolder {
        @BindView(R.id.ad_container)
        LinearLayout adContainer;

        public VideoAdViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // "49" is used when the list is empty. Otherwise the cid of the first entry is used,
            // whatever this row's own position.
            String cid = "49";
            if (VideoListAdapter.this.dataList.size() > 0) {
                cid = ((NewsFeedItem) VideoListAdapter.this.dataList.get(0)).getCid();
            }
            // The ad loads once, when the holder is built, with slot value 1 and the result of
            // getItemPosition(this). Because bindItem skips ad rows, a recycled ad holder keeps
            // the ad it loaded.
            MkitAdHelper.loadAd(itemView, activity, 1, cid, "", VideoListAdapter.this.getItemPosition(this));
        }
    }

    public void releasePlayer(@NonNull BaseViewHolder holder) {
        // The base adapter's detach handling runs first for every row type.
        super.onViewDetachedFromWindow(holder);
        if (holder instanceof VideoViewHolder) {
            NewsFeedItem itemNews = ((VideoViewHolder) holder).item;
            // The URL comes from the item last bound to this holder, which is the same URL that
            // was registered on attach.
            VideoPlayerManager.detach(context, itemNews.getPlayUrl());
        }
    }

    public void startPlayer(@NonNull BaseViewHolder holder) {
        // RecyclerView binds a row before attaching it, so item is already set when this runs.
        super.onViewAttachedToWindow(holder);
        if (holder instanceof VideoViewHolder) {
            NewsFeedItem itemNews = ((VideoViewHolder) holder).item;
            VideoPlayerManager.attach(context, itemNews.getPlayUrl());
        }
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        // Only forwards to the base class.
        super.onDetachedFromRecyclerView(recyclerView);
    }
}
