/*
 * Feeds a RecyclerView with news items, choosing a layout for each row from its last-read flag,
 * its atype and, for atype 0, its cover count. That layout id is also the view type, so
 * createViewHolder maps it back to a holder class and bindViewHolder to a matching binding branch.
 * Image rows rewrite cover URLs to sized variants before loading, and every article and video row
 * then passes through bindPgcItem for title, author, comment count and click wiring. Each holder
 * keeps its bound item in a field that its click and player callbacks read later. Ad rows and
 * finished videos request ads through MkitAdHelper, while a header row is bound from lastReadItem
 * rather than from its own data.
 */
package com.solvivo.module_pgc.view;

import android.app.Activity;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solvivo.lib_apidata.entities.ImageItem;
import com.solvivo.lib_apidata.entities.feed.NewsFeedItem;
import com.solvivo.lib_common.ImageLoader.ImageLoaderManager;
import com.solvivo.lib_common.base.BaseRVAdapter;
import com.solvivo.lib_common.base.BaseViewHolder;
import com.solvivo.lib_common.listener.DebouncedClickListener;
import com.solvivo.lib_common.report.MkitReportHelper;
import com.solvivo.lib_common.router.AppRouter;
import com.solvivo.lib_common.utils.ScreenUtils;
import com.solvivo.lib_common.utils.TimeUtils;
import com.solvivo.lib_ijkplayer.controller.VideoListVideoController;
import com.solvivo.lib_ijkplayer.listener.event.InControllerEvent;
import com.solvivo.lib_ijkplayer.player.IjkVideoView;
import com.solvivo.lib_ijkplayer.player.PlayerConfig;
import com.solvivo.lib_mkit_advertise.MkitAdHelper;
import com.solvivo.lib_social.share.ShareUtil;
import com.solvivo.module_pgc.R;
import com.solvivo.module_pgc.R2;
import com.solvivo.module_pgc.listener.OnPgcItemClickListener;

import java.util.List;

/**
 * listData, fragment and context are inherited from BaseRVAdapter, and every holder below is an
 * inner class so that it can reach them and the listener field.
 */
public class ArticleListAdapter extends BaseRVAdapter<NewsFeedItem, BaseViewHolder> {
    /**
     * May stay null, in which case dislike and last-read clicks do nothing.
     */
    private OnPgcItemClickListener itemClickListener;
    /**
     * Item shown in the TYPE_HEADER row; bindViewHolder binds that row from this field instead of
     * its own data, so it has to be set before a header row is bound.
     */
    private NewsFeedItem lastReadItem;

    ArticleListAdapter(Fragment context, List<NewsFeedItem> listData) {
        super(context, listData);
    }

    public void setItemClickListener(OnPgcItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setLastReadItem(NewsFeedItem lastReadItem) {
        this.lastReadItem = lastReadItem;
    }

    /**
     * Returns a layout id that doubles as the view type, so each layout returned here needs a
     * matching branch in createViewHolder and bindViewHolder.
     */
    @Override
    protected int getItemLayoutId(int position) {
        int type;
        // The last-read flag is checked first, so a marker row wins over any atype.
        if (listData.get(position).isLastReadItem()) {
            return R.layout.item_last_read;
        } else if (listData.get(position).getAtype() == 102) {
            return R.layout.mkit_ad_native_items;
        }
        // atype 0 picks a layout by cover count and atype 9 picks the video layout; any other
        // atype falls to the empty layout.
        switch (listData.get(position).getAtype()) {
            case 0:
                // Null covers count as zero. For example, 3 covers select pgc_item_type3, 7 covers
                // select pgc_item_type5, and 0 covers select pgc_item_empty.
                int covers = listData.get(position).getCovers() != null ? listData.get(position).getCovers().size() : 0;
                type = covers == 1 ? R.layout.pgc_item_type1
                        : covers == 2 ? R.layout.pgc_item_type2
                        : covers == 3 ? R.layout.pgc_item_type3
                        : covers == 4 ? R.layout.pgc_item_type4
                        : covers >= 5 ? R.layout.pgc_item_type5 : R.layout.pgc_item_empty;
                break;
            case 9:
                type = R.layout.pgc_item_video_play;
                break;
            case 102:
                type = R.layout.mkit_ad_native_items;
                break;
            default:
                type = R.layout.pgc_item_empty;
        }
        return type;
    }

    @Override
    public BaseViewHolder createViewHolder(View view, int viewType) {
        BaseViewHolder baseViewHolder;
        // The header row reuses VideoViewHolder, so the header layout has to contain the video and
        // ad container views that it binds.
        if (viewType == TYPE_HEADER) {
            baseViewHolder = new VideoViewHolder(view);
        } else if (viewType == R.layout.pgc_item_type1) {
            baseViewHolder = new Pgc1ImageHolder(view);
        } else if (viewType == R.layout.pgc_item_type2) {
            baseViewHolder = new Pgc2ImageHolder(view);
        } else if (viewType == R.layout.pgc_item_type3) {
            baseViewHolder = new Pgc3ImageHolder(view);
        } else if (viewType == R.layout.pgc_item_type4) {
            baseViewHolder = new Pgc4ImageHolder(view);
        } else if (viewType == R.layout.pgc_item_type5) {
            baseViewHolder = new Pgc5ImageHolder(view);
        } else if (viewType == R.layout.pgc_item_video_play) {
            baseViewHolder = new VideoViewHolder(view);
        } else if (viewType == R.layout.item_last_read) {
            baseViewHolder = new LastReadHolder(view);
        } else if (viewType == R.layout.mkit_ad_native_items) {
            baseViewHolder = new NewsAdViewHolder(view);
        } else {
            baseViewHolder = new EmptyViewHolder(view);
        }
        return baseViewHolder;
    }

    @Override
    public void bindViewHolder(BaseViewHolder baseViewHolder, NewsFeedItem data, int position) {
        // The header branch ignores data and binds lastReadItem instead.
        if (baseViewHolder.getItemViewType() == TYPE_HEADER) {
            VideoViewHolder videoViewHolder = (VideoViewHolder) baseViewHolder;
            videoViewHolder.item = lastReadItem;
            bindPgcItem(videoViewHolder, lastReadItem);
            bindVideoItem(videoViewHolder, lastReadItem);
        } else if (baseViewHolder.getItemViewType() == R.layout.pgc_item_type1) {
            Pgc1ImageHolder holder1 = (Pgc1ImageHolder) baseViewHolder;
            // Each branch stores the item in the holder before binding, because the holder's click
            // listener reads it later, when it is tapped.
            holder1.item = data;

            // Swap the 4 characters before the file extension for a size suffix
            String photo1 = data.getCovers().get(0).getUrl();
            int indexPoint1 = photo1.lastIndexOf(".");
            // For a URL ending "/photo_abcd.jpg", the dot's index minus 4 cuts off "abcd", giving
            // "/photo_-360.jpg". The URL needs at least four characters before its last dot, or
            // substring throws.
            String resizedPhoto1 = photo1.substring(0, indexPoint1 - 4) + "-360" + photo1.substring(indexPoint1);

            ImageLoaderManager.with(fragment).loadImage(resizedPhoto1, holder1.ivPhoto1, R.color.grey_e3);
            bindPgcItem(holder1, data);
        } else if (baseViewHolder.getItemViewType() == R.layout.pgc_item_type2) {
            Pgc2ImageHolder holder2 = (Pgc2ImageHolder) baseViewHolder;
            holder2.item = data;
            String photo1 = data.getCovers().get(0).getUrl();
            int indexPoint1 = photo1.lastIndexOf(".");
            // Both covers of a two-image row get the same "-290" suffix.
            String resizedPhoto1 = photo1.substring(0, indexPoint1 - 4) + "-290" + photo1.substring(indexPoint1);
            String photo2 = data.getCovers().get(1).getUrl();
            int indexPoint2 = photo2.lastIndexOf(".");
            String resizedPhoto2 = photo2.substring(0, indexPoint2 - 4) + "-290" + photo2.substring(indexPoint2);

            ImageLoaderManager.with(fragment).loadImage(resizedPhoto1, holder2.ivPhoto1, R.color.grey_e3);
            ImageLoaderManager.with(fragment).loadImage(resizedPhoto2, holder2.ivPhoto2, R.color.grey_e3);
            bindPgcItem(holder2, data);
        } else if (baseViewHolder.getItemViewType() == R.layout.pgc_item_type3) {
            Pgc3ImageHolder holder3 = (Pgc3ImageHolder) baseViewHolder;
            holder3.item = data;

            String photo1 = data.getCovers().get(0).getUrl();
            int indexPoint1 = photo1.lastIndexOf(".");
            String resizedPhoto1 = photo1.substring(0, indexPoint1 - 4) + "-400" + photo1.substring(indexPoint1);
            String photo2 = data.getCovers().get(1).getUrl();
            int indexPoint2 = photo2.lastIndexOf(".");
            // The first cover is requested at "-400" and the two smaller ones at "-216".
            String resizedPhoto2 = photo2.substring(0, indexPoint2 - 4) + "-216" + photo2.substring(indexPoint2);
            String photo3 = data.getCovers().get(2).getUrl();
            int indexPoint3 = photo3.lastIndexOf(".");
            String resizedPhoto3 = photo3.substring(0, indexPoint3 - 4) + "-216" + photo3.substring(indexPoint3);

            ImageLoaderManager.with(fragment).loadImage(resizedPhoto1, holder3.ivPhoto1, R.color.grey_e3);
            ImageLoaderManager.with(fragment).loadImage(resizedPhoto2, holder3.ivPhoto2, R.color.grey_e3);
            ImageLoaderManager.with(fragment).loadImage(resizedPhoto3, holder3.ivPhoto3, R.color.grey_e3);
            bindPgcItem(holder3, data);
        } else if (baseViewHolder.getItemViewType() == R.layout.pgc_item_type4) {
            Pgc4ImageHolder holder4 = (Pgc4ImageHolder) baseViewHolder;
            holder4.item = data;
            // Only the first and fourth covers are resized; the second and third load their URLs
            // unchanged.
            String photo1 = data.getCovers().get(0).getUrl();
            int indexPoint1 = photo1.lastIndexOf(".");
            String resizedPhoto1 = photo1.substring(0, indexPoint1 - 4) + "-216" + photo1.substring(indexPoint1);
            String photo4 = data.getCovers().get(3).getUrl();
            int indexPoint4 = photo4.lastIndexOf(".");
            String resizedPhoto4 = photo4.substring(0, indexPoint4 - 4) + "-216" + photo4.substring(indexPoint4);

            ImageLoaderManager.with(fragment).loadImage(resizedPhoto1, holder4.ivPhoto1, R.color.grey_e3);
            ImageLoaderManager.with(fragment).loadImage(data.getCovers().get(1).getUrl(), holder4.ivPhoto2, R.color.grey_e3);
            ImageLoaderManager.with(fragment).loadImage(data.getCovers().get(2).getUrl(), holder4.ivPhoto3, R.color.grey_e3);
            ImageLoaderManager.with(fragment).loadImage(resizedPhoto4, holder4.ivPhoto4, R.color.grey_e3);
            bindPgcItem(holder4, data);
        } else if (baseViewHolder.getItemViewType() == R.layout.pgc_item_type5) {
            Pgc5ImageHolder holder5 = (Pgc5ImageHolder) baseViewHolder;
            holder5.item = data;
            // Same URL handling as the four-image row; the fifth cover also loads its original
            // URL, and covers past the fifth are not shown.
            String photo1 = data.getCovers().get(0).getUrl();
            int indexPoint1 = photo1.lastIndexOf(".");
            String resizedPhoto1 = photo1.substring(0, indexPoint1 - 4) + "-216" + photo1.substring(indexPoint1);
            String photo4 = data.getCovers().get(3).getUrl();
            int indexPoint4 = photo4.lastIndexOf(".");
            String resizedPhoto4 = photo4.substring(0, indexPoint4 - 4) + "-216" + photo4.substring(indexPoint4);

            ImageLoaderManager.with(fragment).loadImage(resizedPhoto1, holder5.ivPhoto1, R.color.grey_e3);
            ImageLoaderManager.with(fragment).loadImage(data.getCovers().get(1).getUrl(), holder5.ivPhoto2, R.color.grey_e3);
            ImageLoaderManager.with(fragment).loadImage(data.getCovers().get(2).getUrl(), holder5.ivPhoto3, R.color.grey_e3);
            ImageLoaderManager.with(fragment).loadImage(resizedPhoto4, holder5.ivPhoto4, R.color.grey_e3);
            ImageLoaderManager.with(fragment).loadImage(data.getCovers().get(4).getUrl(), holder5.ivPhoto5, R.color.grey_e3);
            bindPgcItem(holder5, data);
        } else if (baseViewHolder.getItemViewType() == R.layout.pgc_item_video_play) {
            VideoViewHolder videoViewHolder = (VideoViewHolder) baseViewHolder;
            videoViewHolder.item = data;
            bindPgcItem(videoViewHolder, data);
            bindVideoItem(videoViewHolder, data);
        } else if (baseViewHolder.getItemViewType() == R.layout.mkit_ad_native_items) {
            // The ad is requested only while the fragment is attached to an activity.
            if (fragment != null && fragment.getActivity() != null) {
                MkitAdHelper.loadAd(baseViewHolder.itemView, fragment.getActivity(), 1, data.getCid(), "", getAdIndex(position));
            }
        }
    }


    /**
     * Shared by all article and video rows; fills the common views and attaches the holder's
     * single click listener.
     */
    private void bindPgcItem(PgcViewHolder holder, NewsFeedItem data) {
        holder.tvTitle.setText(data.getTitle());
        // Read items show in gray, which is also the color a tap sets at once in PgcViewHolder.
        holder.tvTitle.setTextColor(data.isRead() ? Color.GRAY : ContextCompat.getColor(context, R.color.black_30));
        // With no author, the name and avatar views are left as they are.
        if (data.getAuthor() != null) {
            holder.tvAuthor.setText(data.getAuthor().getNickname());
            if (!TextUtils.isEmpty(data.getAuthor().getAvatar())) {
                holder.ivAvatar.setVisibility(View.VISIBLE);
                ImageLoaderManager.with(fragment).loadAvatar(data.getAuthor().getAvatar(), holder.ivAvatar, R.mipmap.avatarguset);
            } else {
                holder.ivAvatar.setVisibility(View.GONE);
            }
        }
        // Top news hides dislike and comment views and skips both the time text and the click
        // listeners.
        if (data.isTopNews()) {
            holder.ivDislike.setVisibility(View.INVISIBLE);
            holder.ivCommentCount.setVisibility(View.GONE);
            holder.tvCommentCount.setVisibility(View.GONE);
        } else {
            holder.ivDislike.setVisibility(View.VISIBLE);
            holder.tvTime.setText(data.getDisplayTime());
            String comment = "";
            // A count of 0 leaves the string empty, which hides both comment views; a count of 12
            // gives "12" and shows them.
            if (data.getCommentCount() != 0) {
                comment = comment + data.getCommentCount();
            }
            if (TextUtils.isEmpty(comment)) {
                holder.ivCommentCount.setVisibility(View.GONE);
                holder.tvCommentCount.setVisibility(View.GONE);
            } else {
                holder.ivCommentCount.setVisibility(View.VISIBLE);
                holder.tvCommentCount.setVisibility(View.VISIBLE);
            }
            holder.tvCommentCount.setText(comment);

            // The same debounced listener serves all four views and tells them apart by view id.
            holder.layRoot.setOnClickListener(holder.clickListener);
            holder.ivDislike.setOnClickListener(holder.clickListener);
            holder.ivWhatsapp.setOnClickListener(holder.clickListener);
            holder.ivAvatar.setOnClickListener(holder.clickListener);
        }
    }

    /**
     * Adds video-only binding on top of bindPgcItem; the thumbnail comes from the first cover.
     */
    private void bindVideoItem(VideoViewHolder holder, NewsFeedItem data) {
        holder.itemView.setEnabled(true);
        if (data.getCovers() != null && data.getCovers().size() > 0) {
            int width = ScreenUtils.getScreenWidth(context);
            // The thumbnail is loaded at the full screen width by 203dp in pixels.
            int height = ScreenUtils.dp2px(context, 203.0F);
            ImageLoaderManager.with(fragment).loadSizedImage(data.getCovers().get(0).getUrl(), holder.videoController.getThumb(), width, height, R.color.grey_ed);
        }
        // Set here as well because bindPgcItem skips listeners for top news.
        holder.ivWhatsapp.setOnClickListener(holder.clickListener);
        bindVideoDetails(holder, data);
    }

    private void bindVideoDetails(VideoViewHolder holder, NewsFeedItem data) {
        holder.ijkVideoView.setTitle(data.getContent());
        holder.videoController.setVideoDuration(TimeUtils.formatDuration(data.getContentLen()));
        // An empty play URL leaves the view's current URL unchanged.
        if (!TextUtils.isEmpty(data.getPlayUrl())) {
            holder.ijkVideoView.setUrl(data.getPlayUrl());
        }
    }

    /**
     * atype 0 opens the article screen and atype 9 the video screen; other types open nothing.
     */
    private void openItem(NewsFeedItem data, int position) {

        if (data.getAtype() == 0) {
            AppRouter.openArticleDetail(data, "detail", 0, position);
        } else if (data.getAtype() == 9) {
            AppRouter.openVideoDetail(data, "detail", position, 0L, false);
        }
    }

    private class EmptyViewHolder extends BaseViewHolder {

        EmptyViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Base for every article and video holder; it keeps the bound item and one click listener that
     * handles the row, dislike, share and avatar taps.
     */
    class PgcViewHolder extends BaseViewHolder {
        NewsFeedItem item;
        @BindView(R2.id.lay_root)
        ViewGroup layRoot;
        @BindView(R2.id.tv_title)
        TextView tvTitle;
        @BindView(R2.id.iv_dislike)
        ImageView ivDislike;
        @BindView(R2.id.iv_comment_count)
        ImageView ivCommentCount;
        @BindView(R2.id.tv_comment_count)
        TextView tvCommentCount;
        @BindView(R2.id.iv_whatsapp)
        ImageView ivWhatsapp;
        @BindView(R2.id.tv_time)
        TextView tvTime;
        @BindView(R2.id.iv_avatar)
        ImageView ivAvatar;
        @BindView(R2.id.tv_author)
        TextView tvAuthor;


        /**
         * Built once per holder and reused across rebinds, so it always acts on the item stored by
         * the latest bind.
         */
        DebouncedClickListener clickListener;

        PgcViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            clickListener = new DebouncedClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time, so it reflects the holder's current
                    // place in the adapter.
                    int position = getAdapterPosition();
                    int id = v.getId();
                    if (id == R.id.lay_root) {
                        // The title turns gray at once, and the item is marked read so that a
                        // later rebind keeps it gray through bindPgcItem.
                        tvTitle.setTextColor(Color.GRAY);
                        openItem(PgcViewHolder.this.item, position);
                        PgcViewHolder.this.item.setRead(true);
                    } else if (id == R.id.iv_dislike) {
                        if (itemClickListener != null) {
                            itemClickListener.onDislikeClick(v, PgcViewHolder.this.item, position);
                        }
                    } else if (id == R.id.iv_whatsapp) {
                        // This cast fails unless the adapter context is an Activity. The last
                        // argument, 2, picks the same share target that shareWhatsApp passes.
                        ShareUtil.share((Activity) context,
                                PgcViewHolder.this.item.getUuid(),
                                PgcViewHolder.this.item.getTitle()
                                , PgcViewHolder.this.item.getAtype()
                                , PgcViewHolder.this.item.getSourceId(), 2);
                    } else if (id == R.id.iv_avatar && PgcViewHolder.this.item.getAuthor() != null) {
                        // Opens the author's page only when the item has an author.
                        AppRouter.openUserWeMedia(PgcViewHolder.this.item.getAuthor(), false);
                    }
                }
            });
        }
    }

    /**
     * Marker row with no data of its own; a tap only notifies the listener.
     */
    class LastReadHolder extends BaseViewHolder {
        @BindView(R2.id.fl_last_read)
        FrameLayout flLastRead;

        LastReadHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            flLastRead.setOnClickListener(new DebouncedClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onLastReadClick();
                    }
                }
            }));
        }
    }

    /**
     * These image fields are filled by the ButterKnife.bind call in PgcViewHolder's constructor,
     * which runs on the subclass instance.
     */
    class Pgc1ImageHolder extends PgcViewHolder {
        @BindView(R2.id.iv_photo1)
        ImageView ivPhoto1;

        Pgc1ImageHolder(View itemView) {
            super(itemView);
        }
    }

    class Pgc2ImageHolder extends PgcViewHolder {
        @BindView(R2.id.iv_photo1)
        ImageView ivPhoto1;
        @BindView(R2.id.iv_photo2)
        ImageView ivPhoto2;

        Pgc2ImageHolder(View itemView) {
            super(itemView);
        }
    }

    class Pgc3ImageHolder extends PgcViewHolder {
        @BindView(R2.id.iv_photo1)
        ImageView ivPhoto1;
        @BindView(R2.id.iv_photo2)
        ImageView ivPhoto2;
        @BindView(R2.id.iv_photo3)
        ImageView ivPhoto3;

        Pgc3ImageHolder(View itemView) {
            super(itemView);
        }
    }

    class Pgc4ImageHolder extends PgcViewHolder {
        @BindView(R2.id.iv_photo1)
        ImageView ivPhoto1;
        @BindView(R2.id.iv_photo2)
        ImageView ivPhoto2;
        @BindView(R2.id.iv_photo3)
        ImageView ivPhoto3;
        @BindView(R2.id.iv_photo4)
        ImageView ivPhoto4;

        Pgc4ImageHolder(View itemView) {
            super(itemView);
        }
    }

    class Pgc5ImageHolder extends PgcViewHolder {
        @BindView(R2.id.iv_photo1)
        ImageView ivPhoto1;
        @BindView(R2.id.iv_photo2)
        ImageView ivPhoto2;
        @BindView(R2.id.iv_photo3)
        ImageView ivPhoto3;
        @BindView(R2.id.iv_photo4)
        ImageView ivPhoto4;
        @BindView(R2.id.iv_photo5)
        ImageView ivPhoto5;

        Pgc5ImageHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Adds a player and a video controller that are created once per holder, then rebound to each
     * item's URL, title and duration.
     */
    class VideoViewHolder extends PgcViewHolder {
        @BindView(R2.id.ijk_video_view)
        IjkVideoView ijkVideoView;
        @BindView(R2.id.fl_ad_container)
        FrameLayout adContainer;
        VideoListVideoController videoController;

        VideoViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The player is set up with auto-rotation and saved progress, then takes this
            // controller.
            videoController = new VideoListVideoController(context);
            PlayerConfig playerConfig = new PlayerConfig.PlayerConfigBuilder()
                    .autoRotate()
                    .savingProgress()
                    .build();
            ijkVideoView.setPlayerConfig(playerConfig);
            ijkVideoView.setVideoController(videoController);

            // These callbacks read item when the event fires, so they act on the item most
            // recently bound to this holder.
            videoController.getClickInfoEvent().setControllerEvent(new InControllerEvent() {
                @Override
                public void shareFacebook() {
                    // Passes 1 as the last argument, where shareWhatsApp passes 2.
                    ShareUtil.share(fragment.getActivity(),
                            item.getUuid(),
                            item.getTitle(),
                            item.getAtype(),
                            item.getSourceId(), 1);
                }

                @Override
                public void shareWhatsApp() {
                    ShareUtil.share(fragment.getActivity(),
                            item.getUuid(),
                            item.getTitle(),
                            item.getAtype(),
                            item.getSourceId(), 2);
                }

                @Override
                public void startPlay() {
                    // Reports a play event with the item's ids each time playback starts.
                    MkitReportHelper.reportVideoPlay(context, item.getCid(), item.getUuid(), item.getAtype(), item.getSourceId(), item.getStrategyId(), 1);
                }

                @Override
                public void endPlay() {
                    // When playback ends, an ad is loaded into this row's ad container, but only
                    // if the fragment still has an activity.
                    if (fragment != null && fragment.getActivity() != null) {
                        MkitAdHelper.loadAd(adContainer, fragment.getActivity(), 4, item.getCid(), item.getUuid(), 0);
                    }
                }
            });
        }
    }

    /**
     * Ad row that requests an ad as soon as it is created, and again on each bind from
     * bindViewHolder.
     */
    class NewsAdViewHolder extends BaseViewHolder {

        @BindView(R2.id.ad_container)
        LinearLayout adContainer;

        NewsAdViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Uses the first list item's cid, falling back to "7" when the list is empty.
            String cid = "7";
            if (listData.size() > 0) {
                cid = listData.get(0).getCid();
            }
            if (fragment != null && fragment.getActivity() != null) {
                MkitAdHelper.loadAd(itemView, fragment.getActivity(), 1, cid, "", getAdIndexOf(this));
            }
        }
    }

}
