/*
 * Binds `PgcNewsItem` entries into recommendation rows and a footer "more" row, choosing the
 * holder by view type. A recommendation row shows title, author and the first image parsed from
 * the item's JSON image field. A debounced row click reports the item and position to
 * `clickListener`, and a footer click reports `onMoreClick`. Both calls happen only when the
 * listener is non-null.
 */
package com.solvivo.module_pgc.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solvivo.lib_apidata.entities.PgcNewsItem;
import com.solvivo.lib_common.ImageLoader.ImageLoaderManager;
import com.solvivo.lib_common.base.BaseRVAdapter;
import com.solvivo.lib_common.base.BaseViewHolder;
import com.solvivo.lib_common.listener.DebouncedClickListener;
import com.solvivo.module_pgc.R;
import com.solvivo.module_pgc.listener.OnRelatedClickListener;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class RecommendAdapter extends BaseRVAdapter {
    private OnRelatedClickListener clickListener;

    @Override
    public void bindData(RecyclerView.ViewHolder holder, Object data, int position) {
        // Footer rows also pass through this cast, so their data entry must be a `PgcNewsItem` or
        // null.
        bindItem((BaseViewHolder) holder, (PgcNewsItem) data, position);
    }

    @Override
    public RecyclerView.ViewHolder createHolder(View itemView, int viewType) {
        return createViewHolder(itemView, viewType);
    }

    @Override
    protected int getLayoutId(int viewType) {
        return R.layout.pgc_item_recommend;
    }

    public BaseViewHolder createViewHolder(View itemView, int viewType) {
        // Item rows are recognised by the layout id used as their view type, and footers by
        // `TYPE_FOOTER`; any other type gets a holder that binds nothing.
        if (viewType == R.layout.pgc_item_recommend) {
            return new RecommendViewHolder(itemView);
        } else if (viewType == TYPE_FOOTER) {
            return new MoreViewHolder(itemView);
        } else
            return new FallbackViewHolder(itemView);
    }

    public void bindItem(BaseViewHolder holder, PgcNewsItem item, int position) {
        // A new footer click listener is set on every bind, replacing the previous one.
        if (holder.getItemViewType() == TYPE_FOOTER) {
            MoreViewHolder moreViewHolder = (MoreViewHolder) holder;
            // `moreLayout` is null when the footer layout has no view with that id, and then no
            // click is installed.
            if (moreViewHolder.moreLayout != null) {
                moreViewHolder.moreLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (clickListener != null) {
                            clickListener.onMoreClick();
                        }
                    }
                });
            }
        } else if (holder.getItemViewType() == R.layout.pgc_item_recommend && dataList.size() != 0) {
            RecommendViewHolder recommendViewHolder = ((RecommendViewHolder) holder);
            recommendViewHolder.setItem(item);
            recommendViewHolder.tvTitle.setText(item.getTitle());
            recommendViewHolder.tvAuthor.setText(item.getAuthor());
            try {
                // The image field is parsed as a JSON array and its first entry is loaded. A JSON
                // parse error, or an empty array (JSONArray.get throws JSONException for a bad
                // index), is logged and shows the grey placeholder instead of the old image.
                JSONArray jsonArray = new JSONArray(item.getImage());
                ImageLoaderManager.with(context)
                        .loadImage(jsonArray.get(0).toString(), recommendViewHolder.ivRelated, R.color.grey_e3);
            } catch (JSONException e) {
                e.printStackTrace();
                ImageLoaderManager.with(context).loadImage(null, recommendViewHolder.ivRelated, R.color.grey_e3);
            }
        }
    }

    protected RecommendAdapter() {
        super((Context) null, (List) null);
    }

    class RecommendViewHolder extends BaseViewHolder {
        @BindView(2131493157)
        ImageView ivRelated;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_author)
        TextView tvAuthor;
        @BindView(2131493243)
        LinearLayout llParent;
        /**
         * Overwritten on every bind, so the click always reports the item the holder currently
         * shows.
         */
        PgcNewsItem item;

        RecommendViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            llParent.setOnClickListener(new DebouncedClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        clickListener.onRelatedClick(v, item, getAdapterPosition());
                    }
                }
            }));
        }

        public void setItem(PgcNewsItem item) {
            this.item = item;
        }

    }

    /**
     * Holder with no bound views; `bindItem` does nothing for it.
     */
    private class FallbackViewHolder extends BaseViewHolder {

        FallbackViewHolder(View itemView) {
            super(itemView);
        }
    }

    class MoreViewHolder extends BaseViewHolder {
        RelativeLayout moreLayout;

        public MoreViewHolder(View itemView) {
            super(itemView);
            // Looked up directly rather than bound, so a missing view yields null instead of an
            // exception.
            moreLayout = itemView.findViewById(R.id.rl_more);
        }
    }
}
