/*
 * Binds `NewsFeedItem` entries into rows of the related-article layout, each showing a title and
 * either a cover image or a bottom divider. `bindData` casts each entry and hands it to
 * `bindItem`, and `createHolder` always builds a `RelatedViewHolder`. The holder stores the last
 * item bound to it, so its debounced row click can pass that item and the current adapter position
 * to the listener set through `setClickListener`. `showCover` is read on every bind, so changing
 * it affects only rows bound afterwards.
 */
package com.solvivo.module_pgc.view;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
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
import com.solvivo.module_pgc.R;
import com.solvivo.module_pgc.listener.OnRelatedClickListener;

import java.util.List;

public class ArticleRelatedAdapter extends BaseRVAdapter {
    private boolean showCover;
    /**
     * May stay null, in which case row clicks do nothing; it is read when the click happens, so a
     * listener set after the holders exist still receives clicks.
     */
    private OnRelatedClickListener clickListener;

    public void setClickListener(OnRelatedClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setShowCover(boolean showCover) {
        this.showCover = showCover;
    }

    @Override
    public void bindData(RecyclerView.ViewHolder holder, Object data, int position) {
        // The casts require every list entry to be a `NewsFeedItem` and every holder to come from
        // `createHolder`; anything else throws `ClassCastException`.
        bindItem((BaseViewHolder) holder, (NewsFeedItem) data, position);
    }

    @Override
    public RecyclerView.ViewHolder createHolder(View itemView, int viewType) {
        return createViewHolder(itemView, viewType);
    }

    ArticleRelatedAdapter(FragmentActivity activity, List data) {
        super(activity, data);
    }

    @Override
    protected int getLayoutId(int viewType) {
        // One layout serves every view type, so `viewType` never changes the row shape.
        return R.layout.pgc_item_related;
    }

    public BaseViewHolder createViewHolder(View itemView, int viewType) {
        return new RelatedViewHolder(itemView);
    }

    public void bindItem(BaseViewHolder holder, NewsFeedItem item, int position) {
        RelatedViewHolder relatedViewHolder = ((RelatedViewHolder) holder);
        relatedViewHolder.setItem(item);
        relatedViewHolder.tvRelatedTitle.setText(item.getTitle());

        // All three conditions must hold for the cover branch; for example `showCover` true with
        // an empty cover list falls through to the text-only branch with a divider.
        if (showCover && item.getCovers() != null && item.getCovers().size() > 0) {
            relatedViewHolder.ivRelated.setVisibility(View.VISIBLE);
            // Only the first cover is shown, with the grey colour as the placeholder while it
            // loads.
            ImageItem imageItem = item.getCovers().get(0);
            // Cover rows never show the divider, whatever their position.
            relatedViewHolder.viewLine.setVisibility(View.GONE);
            ImageLoaderManager.with(context)
                    .loadImage(imageItem.getUrl(), relatedViewHolder.ivRelated, R.color.grey_e3);
        } else {
            relatedViewHolder.ivRelated.setVisibility(View.GONE);
            // The last row gets no divider, also on a recycled holder that showed one.
            if (position != getItemCount() - 1) {
                relatedViewHolder.viewLine.setVisibility(View.VISIBLE);
            } else {
                relatedViewHolder.viewLine.setVisibility(View.GONE);
            }
        }
    }

    class RelatedViewHolder extends BaseViewHolder {
        @BindView(R.id.tv_related_title)
        TextView tvRelatedTitle;
        @BindView(R.id.iv_related)
        ImageView ivRelated;
        @BindView(R.id.view_line)
        View viewLine;
        @BindView(R.id.ll_parent)
        LinearLayout llParent;
        /**
         * Overwritten on every bind, so a recycled holder reports the item it currently shows, not
         * an earlier one.
         */
        NewsFeedItem item;

        RelatedViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            llParent.setOnClickListener(new DebouncedClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        // The position is read at click time, so it reflects moves made since the
                        // row was bound.
                        clickListener.onRelatedClick(v, item, getAdapterPosition());
                    }
                }
            }));
        }

        void setItem(NewsFeedItem item) {
            this.item = item;
        }
    }
}
