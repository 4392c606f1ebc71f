/*
 * Turns recommended articles into list rows, with an optional "more" footer. Every data row uses
 * the single recommend layout, and createViewHolder treats that layout id as the view type,
 * mapping it, the footer type and any other type to three kinds of holder. Binding fills title,
 * author and cover for data rows and wires the footer to onMoreClick. Taps on a row go through a
 * debounced listener to onRelatedClick, with the item stored on the holder at bind time.
 */
package com.solvivo.module_pgc.view;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solvivo.lib_apidata.entities.feed.NewsFeedItem;
import com.solvivo.lib_common.ImageLoader.ImageLoaderManager;
import com.solvivo.lib_common.base.BaseRVAdapter;
import com.solvivo.lib_common.base.BaseViewHolder;
import com.solvivo.lib_common.listener.DebouncedClickListener;
import com.solvivo.module_pgc.R;
import com.solvivo.module_pgc.listener.OnRelatedClickListener;

import java.util.List;

public class ArticleRecommendAdapter extends BaseRVAdapter {
    /**
     * May be null; each click checks it, so a listener set after binding still takes effect.
     */
    private OnRelatedClickListener relatedClickListener;
    @Override
    public void onBindItem(RecyclerView.ViewHolder viewHolder, Object model, int position) {
        bindRecommendItem((BaseViewHolder) viewHolder, (NewsFeedItem) model, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemHolder(View view, int viewType) {
        return createViewHolder(view, viewType);
    }

    ArticleRecommendAdapter(FragmentActivity activity, List data) {
        super(activity, data);
    }

    public void setRelatedClickListener(OnRelatedClickListener relatedClickListener) {
        this.relatedClickListener = relatedClickListener;
    }

    @Override
    protected int getItemLayout(int position) {
        return R.layout.pgc_item_recommend;
    }

    /**
     * The recommend layout id is the data-row type, TYPE_FOOTER gets the more row, and any other
     * type gets a holder that binds nothing.
     */
    public BaseViewHolder createViewHolder(View itemView, int viewType) {
        if(viewType == R.layout.pgc_item_recommend) {
            return new RecommendViewHolder(itemView);
        } else if(viewType == TYPE_FOOTER) {
            return new MoreViewHolder(itemView);
        }else{
            return new PlainViewHolder(itemView);
        }
    }

    public void bindRecommendItem(BaseViewHolder holder, NewsFeedItem item, int position) {
        // The footer's click listener is set on each bind; moreLayout is null when the footer view
        // has no rl_more.
        if(holder.getItemViewType() == TYPE_FOOTER) {
            final MoreViewHolder moreHolder = (MoreViewHolder) holder;
            if(moreHolder.moreLayout != null) {
                moreHolder.moreLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(relatedClickListener != null) {
                            relatedClickListener.onMoreClick();
                        }
                    }
                });
            }
        } else if(holder.getItemViewType() == R.layout.pgc_item_recommend) {
            // With an empty data list, data rows bind nothing.
            if (dataList.size() == 0) {
                return;
            }
            RecommendViewHolder recommendViewHolder = (RecommendViewHolder) holder;
            // The holder keeps the bound item so the click handler sends what the row shows now,
            // since holders are reused.
            recommendViewHolder.setItem(item);
            recommendViewHolder.tvTitle.setText(item.getTitle());
            // Author and cover are optional. When absent, the row shows no author and the grey
            // placeholder, not what the recycled view showed before.
            if(item.getAuthor() != null) {
                recommendViewHolder.tvAuthor.setText(item.getAuthor().getNickname());
            } else {
                recommendViewHolder.tvAuthor.setText("");
            }
            if (item.getCovers() != null && item.getCovers().size() > 0) {
                ImageLoaderManager.with(context).loadImage(item.getCovers().get(0).getUrl(), recommendViewHolder.ivRelated, R.color.grey_e3);
            } else {
                ImageLoaderManager.with(context).loadImage(null, recommendViewHolder.ivRelated, R.color.grey_e3);
            }
        }
    }

    private class PlainViewHolder extends BaseViewHolder {
        PlainViewHolder(View itemView) {
            super(itemView);
        }
    }
    class RecommendViewHolder extends BaseViewHolder {

        @BindView(R.id.llParent)
        LinearLayout llParent;
        @BindView(R.id.ivRelated)
        ImageView ivRelated;
        @BindView(R.id.tvTitle)
        TextView tvTitle;
        @BindView(R.id.tvAuthor)
        TextView tvAuthor;

        NewsFeedItem item;
        RecommendViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            //点击跳转推荐详情
            llParent.setOnClickListener(new DebouncedClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(relatedClickListener != null) {
                        // The position is read at click time, so it reflects moves made since
                        // binding.
                        relatedClickListener.onRelatedClick(view, item, getAdapterPosition());
                    }
                }
            }));
        }

        public void setItem(NewsFeedItem item) {
            this.item = item;
        }
    }

    class MoreViewHolder extends BaseViewHolder {
        RelativeLayout moreLayout;
        MoreViewHolder(View itemView) {
            super(itemView);
            moreLayout = itemView.findViewById(R.id.rl_more);
        }
    }
}
