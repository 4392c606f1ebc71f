/*
 * Binds NewsFeedItem rows into one layout, video_item_related, at every position, and
 * BaseRVAdapter decides which holder is the footer. Clicks go to a single RelatedItemListener: a
 * footer click calls onMoreClick, and any other row calls onItemClick with its item and position.
 * Set the listener through setOnRelatedItemListener before rows can be tapped, because both click
 * handlers call it without a null check.
 */
package com.solvivo.module_video.view;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvivo.lib_apidata.entities.feed.NewsFeedItem;
import com.solvivo.lib_common.ImageLoader.ImageLoaderManager;
import com.solvivo.lib_common.base.BaseRVAdapter;
import com.solvivo.lib_common.base.BaseViewHolder;
import com.solvivo.module_video.R;

import java.util.List;

/**
 * The related videos under VideoDetailActivity's player: a row per video (cover, title, author)
 * that opens it, and the footer row set by the screen ("more") that asks for the next ones.
 */
public class VideoRelatedAdapter extends BaseRVAdapter<NewsFeedItem, BaseViewHolder> {

    private RelatedItemListener listener;

    public VideoRelatedAdapter(Activity activity, List<NewsFeedItem> list) {
        super(activity, list);
    }

    public void setOnRelatedItemListener(RelatedItemListener listener) {
        this.listener = listener;
    }

    @Override
    protected int getLayoutId(int position) {
        return R.layout.video_item_related;
    }

    @Override
    public void onBindData(BaseViewHolder holder, final NewsFeedItem item, final int position) {
        // The footer uses the same layout but only gets the "more" click, and it returns before
        // any field of item is read.
        if (holder.getItemViewType() == TYPE_FOOTER) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onMoreClick();
                }
            });
            return;
        }
        // Only the first cover is loaded, and grey_ed is the placeholder colour passed to the
        // loader. When an item has no covers, this step leaves the image view untouched.
        if (item.getCovers() != null && item.getCovers().size() > 0) {
            ImageLoaderManager.with(activity).loadImage(item.getCovers().get(0).getUrl(),
                    (ImageView) holder.itemView.findViewById(R.id.iv_cover), R.color.grey_ed);
        }
        ((TextView) holder.itemView.findViewById(R.id.tv_title)).setText(item.getTitle());
        ((TextView) holder.itemView.findViewById(R.id.news_from)).setText(
                item.getAuthor() != null ? item.getAuthor().getNickname() : "");
        // position is captured when the row is bound, so the listener receives the position from
        // that bind.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(item, position);
            }
        });
    }

    public interface RelatedItemListener {
        void onItemClick(NewsFeedItem item, int position);

        void onMoreClick();
    }
}
