/*
 * Binds `PgcNewsItem` entries into related-article rows, each with a title and either a cover
 * image or a bottom divider. `bindData` casts each entry and passes it to `bindItem`, and
 * `createHolder` always builds a `RelatedViewHolder`. With `showCover` on, the first entry of the
 * item's JSON image array is loaded into the image view. The holder keeps the last bound item, so
 * its debounced row click can report that item and the current position to `clickListener`.
 */
package com.solvivo.module_pgc.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

public class RelatedAdapter extends BaseRVAdapter {
    /**
     * Read on every bind; unlike a check on image content, it alone decides whether the image view
     * is shown.
     */
    private boolean showCover;
    /**
     * Null unless set; row clicks are then ignored.
     */
    private OnRelatedClickListener clickListener;

    @Override
    public void bindData(RecyclerView.ViewHolder holder, Object data, int position) {
        bindItem((BaseViewHolder) holder, (PgcNewsItem) data, position);
    }

    @Override
    public RecyclerView.ViewHolder createHolder(View itemView, int viewType) {
        return createViewHolder(itemView, viewType);
    }

    @Override
    protected int getLayoutId(int viewType) {
        return R.layout.pgc_item_related;
    }

    public BaseViewHolder createViewHolder(View itemView, int viewType) {
        return new RelatedViewHolder(itemView);
    }

    public void bindItem(BaseViewHolder holder, PgcNewsItem item, int position) {
        RelatedViewHolder relatedViewHolder = ((RelatedViewHolder) holder);
        relatedViewHolder.setItem(item);
        relatedViewHolder.tvRelatedTitle.setText(item.getTitle());

        // Cover rows show the image view and hide the divider before parsing, so a row whose image
        // fails to parse still shows the image view.
        if (showCover) {
            relatedViewHolder.ivRelated.setVisibility(View.VISIBLE);
            relatedViewHolder.viewLine.setVisibility(View.GONE);
            try {
                // An unparsable string or an empty array both end in `JSONException`; the trace is
                // printed and no image load is started for this bind.
                JSONArray jsonArray = new JSONArray(item.getImage());
                ImageLoaderManager.with(context)
                        .loadImage(jsonArray.get(0).toString(), relatedViewHolder.ivRelated, R.color.grey_e3);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            relatedViewHolder.ivRelated.setVisibility(View.GONE);
            // The last row has no divider, also on a recycled holder that showed one.
            if (position != getItemCount() - 1) {
                relatedViewHolder.viewLine.setVisibility(View.VISIBLE);
            } else {
                relatedViewHolder.viewLine.setVisibility(View.GONE);
            }
        }
    }

    protected RelatedAdapter() {
        super((Context) null, (List) null);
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
         * Overwritten on every bind, so a recycled holder reports the item it currently shows.
         */
        PgcNewsItem item;

        RelatedViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            llParent.setOnClickListener(new DebouncedClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        // The position is read when the click happens, not when the row was bound.
                        clickListener.onRelatedClick(v, item, getAdapterPosition());
                    }
                }
            }));
        }

        public void setItem(PgcNewsItem item) {
            this.item = item;
        }
    }
}
