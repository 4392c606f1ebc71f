/*
 * Each page's title, like state and counts are shown from its NewsFeedItem, the player gets a
 * looping, cached config and a fresh controller, and four buttons share one click listener that
 * branches on the view id. Likes from the button and from a double tap on the video both go
 * through likeOnce, which marks the item, raises its count, stores it with LikeUtil and redraws
 * the button. On a later bind, onBindData reads that stored like back into the item, so the page
 * shows the raised count again. Comment taps go to the screen's listener, if one is set.
 */
package com.solvivo.module_show.view;

import android.app.Activity;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.solvivo.lib_apidata.entities.feed.NewsFeedItem;
import com.solvivo.lib_club_social.more.action.MoreActionFactory;
import com.solvivo.lib_common.ImageLoader.ImageLoaderManager;
import com.solvivo.lib_common.base.BaseRVAdapter;
import com.solvivo.lib_common.base.BaseViewHolder;
import com.solvivo.lib_common.utils.LikeUtil;
import com.solvivo.lib_common.utils.NumberUtils;
import com.solvivo.lib_common.utils.ToastUtils;
import com.solvivo.lib_common.widget.LikeTipView;
import com.solvivo.lib_ijkplayer.controller.ShowVideoController;
import com.solvivo.lib_ijkplayer.listener.event.InDoubleClickEvent;
import com.solvivo.lib_ijkplayer.player.IjkVideoView;
import com.solvivo.lib_ijkplayer.player.PlayerConfig;
import com.solvivo.lib_social.share.ShareUtil;
import com.solvivo.module_show.R;

import java.util.List;

/**
 * The pages of the swipe feed, one short video each, full screen: the player with the cover until
 * the screen starts it, and the like, comment, download and WhatsApp buttons with their counts
 * (a label while a count is 0). A like, by button or double tap, counts once per video.
 */
public class ShowVideoDetailAdapter extends BaseRVAdapter<NewsFeedItem, BaseViewHolder> {

    /** The screen opens the comments of a page. */
    public interface OnItemClickListener {
        void onComment(NewsFeedItem item, int videoPosition);
    }

    /**
     * Null until setOnItemClickListener is called; while null, comment taps do nothing.
     */
    private OnItemClickListener listener;

    public ShowVideoDetailAdapter(Activity activity, List<NewsFeedItem> data) {
        super(activity, data);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected int getItemLayout(int position) {
        return R.layout.show_item_detail;
    }

    @Override
    public void onBindData(BaseViewHolder holder, final NewsFeedItem item, final int position) {
        View page = holder.itemView;
        final TextView like = page.findViewById(R.id.tv_show_like);
        ((TextView) page.findViewById(R.id.tv_show_title)).setText(item.getTitle());
        // Only items that LikeUtil reports as liked take the locally stored count; other items
        // keep the count the server sent. A like saved as 11 therefore shows 11 even if the feed
        // still says 10.
        if (LikeUtil.isLiked(activity, item.getUuid())) {
            item.setLiked(true);
            item.setLikeCount(LikeUtil.getLikeCount(activity, item.getUuid()));
        }
        showLike(like, item);
        // The WhatsApp count falls back to 0 when the item has no share info, so that button then
        // shows its label.
        showCount(page, R.id.tv_show_comment, item.getCommentCount(), R.string.comments);
        showCount(page, R.id.tv_show_download, item.getDownCount(), R.string.download);
        showCount(page, R.id.tv_show_whatsapp,
                item.getShareInfo() == null ? 0 : item.getShareInfo().getShareCountWhatsApp(), R.string.share);

        // A new controller is made on every bind, so the double-tap handler below holds this
        // page's item and like view, not those of an earlier page.
        final ShowVideoController controller = new ShowVideoController(activity);
        // The first cover is loaded into the controller's thumbnail; with no covers the thumbnail
        // is left as it is.
        if (item.getCovers() != null && !item.getCovers().isEmpty()) {
            ImageLoaderManager.with(activity).loadImage(item.getCovers().get(0).getUrl(), controller.getThumb());
        }
        // A double tap runs the controller's own double-tap handling first and then counts a like,
        // so it goes through the same once-per-video check as the button.
        controller.getClickInfoEvent().setDoubleClickEvent(new InDoubleClickEvent() {
            @Override
            public void doubleClick(MotionEvent e) {
                controller.onDoubleClick(e);
                likeOnce(like, item);
            }
        });
        IjkVideoView player = page.findViewById(R.id.video_player);
        player.setPlayerConfig(new PlayerConfig.PlayerConfigBuilder().setLooping().enableCache().build());
        player.setVideoController(controller);

        // One listener serves all four buttons; it sees the item and position of the page bound
        // last to this holder.
        View.OnClickListener clicks = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getId() == R.id.tv_show_like) {
                    likeOnce(like, item);
                } else if (v.getId() == R.id.tv_show_comment && listener != null) {
                    // The page position goes with the item so the screen knows which page's
                    // comments to open.
                    listener.onComment(item, position);
                } else if (v.getId() == R.id.tv_show_download) {
                    // The factory picks the action by the page position and applies it to this
                    // item.
                    new MoreActionFactory(activity).getAction(position).action(item);
                } else if (v.getId() == R.id.tv_show_whatsapp) {
                    // The share is given the item's uuid, title, atype and source id.
                    ShareUtil.share(activity, item.getUuid(), item.getTitle(), item.getAtype(), item.getSourceId(), 2);
                }
            }
        };
        like.setOnClickListener(clicks);
        page.findViewById(R.id.tv_show_comment).setOnClickListener(clicks);
        page.findViewById(R.id.tv_show_download).setOnClickListener(clicks);
        page.findViewById(R.id.tv_show_whatsapp).setOnClickListener(clicks);
    }

    /**
     * Counts at most one like per item: after the first, each further tap or double tap only shows
     * the already-liked toast.
     */
    private void likeOnce(TextView like, NewsFeedItem item) {
        if (item.isLiked()) {
            ToastUtils.showCenterToast(activity, R.string.already_liked);
            return;
        }
        // The item is marked liked before anything else, so any later tap on this page stops at
        // the check above.
        item.setLiked(true);
        // Example: a count of 10 becomes 11, and 11 is what saveLike stores and what a later
        // rebind reads back.
        item.setLikeCount(item.getLikeCount() + 1);
        LikeUtil.saveLike(activity, item.getUuid(), item.getCid(), item.getAtype(), item.getSourceId(),
                item.getStrategyId(), item.getLikeCount(), true);
        LikeTipView tip = new LikeTipView(activity);
        tip.setTip("+1", Color.parseColor("#fd3535"), 20);
        // The +1 tip appears at the like view before the button is redrawn with the new count and
        // the liked icon.
        tip.show(like);
        showLike(like, item);
    }

    private void showLike(TextView like, NewsFeedItem item) {
        like.setText(NumberUtils.formatCount(item.getLikeCount()));
        // The icon sits above the text and switches between the liked and not-liked images.
        like.setCompoundDrawablesWithIntrinsicBounds(0,
                item.isLiked() ? R.mipmap.video_ic_detail_liked : R.mipmap.video_ic_detail_like, 0, 0);
    }

    private static void showCount(View page, int id, int count, int label) {
        TextView view = page.findViewById(id);
        // A zero count shows the button's label string, for example the comments text, instead of
        // a number; any other count is formatted by NumberUtils.formatCount.
        if (count == 0) {
            view.setText(label);
        } else {
            view.setText(NumberUtils.formatCount(count));
        }
    }
}
