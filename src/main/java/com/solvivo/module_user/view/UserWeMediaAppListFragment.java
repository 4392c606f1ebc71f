/*
 * Fills the shared author-page tab with an author's posts. It supplies the item kind "post" and an
 * adapter that binds a title and up to three pictures per row. The base class fetches the items
 * and puts them in this adapter. A page-wide event flips threePictures, and the whole list is
 * rebound so every row follows the new mode.
 */
package com.solvivo.module_user.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.solvivo.lib_apidata.entities.ImageItem;
import com.solvivo.lib_apidata.entities.feed.NewsFeedItem;
import com.solvivo.lib_common.ImageLoader.ImageLoaderManager;
import com.solvivo.lib_common.base.BaseRVAdapter;
import com.solvivo.lib_common.base.BaseViewHolder;
import com.solvivo.lib_common.event.ArticleEvent;
import com.solvivo.lib_common.router.AppRouter;
import com.solvivo.module_user.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The author page's post tab: the author's posts, each with its pictures, three
 * to a row or only the first as the page's list-type button switches ("chang_user_list_type").
 * A tap opens the post.
 */
@Route(path = "/user/fragment/userwemeappdialist")
public class UserWeMediaAppListFragment extends UserWeMediaListFragment {

    /**
     * Picture view ids in row order. onBindData pairs slot i with entry i of the item's picture
     * list, so a row never shows more than three.
     */
    private static final int[] PICTURES = {R.id.iv_post_pic1, R.id.iv_post_pic2, R.id.iv_post_pic3};

    /**
     * Starts in three-picture mode. Each "chang_user_list_type" event flips it, so the mode
     * depends on how many events have arrived, not on anything the event carries.
     */
    private boolean threePictures = true;

    @Override
    protected String kind() {
        return "post";
    }

    @Override
    protected BaseRVAdapter createAdapter() {
        return new PostAdapter();
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    @Override
    protected void onEvent(ArticleEvent event) {
        if ("chang_user_list_type".equals(event.getType())) {
            threePictures = !threePictures;
            // The adapter exists only after the base class's first load. An earlier event just
            // flips the flag, and the first bind then uses it.
            if (getAdapter() != null) {
                getAdapter().notifyDataSetChanged();
            }
        }
    }

    private class PostAdapter extends BaseRVAdapter<NewsFeedItem, BaseViewHolder> {

        PostAdapter() {
            super(getActivity(), new ArrayList<NewsFeedItem>());
        }

        @Override
        protected int getItemLayout(int position) {
            return R.layout.user_item_post;
        }

        @Override
        public void onBindData(BaseViewHolder holder, final NewsFeedItem item, final int position) {
            ((TextView) holder.itemView.findViewById(R.id.tv_post_title)).setText(item.getTitle());
            // Uses images when present, otherwise covers. If both are null, every slot is hidden.
            List<ImageItem> pictures = item.getImages() != null ? item.getImages() : item.getCovers();
            for (int i = 0; i < PICTURES.length; i++) {
                ImageView picture = holder.itemView.findViewById(PICTURES[i]);
                // Example: with two images in three-picture mode, slots 0 and 1 show and slot 2
                // hides; in one-picture mode only slot 0 shows. Every slot's visibility is set on
                // each bind, so a recycled row loses its old pictures.
                boolean shown = pictures != null && i < pictures.size() && (threePictures || i == 0);
                picture.setVisibility(shown ? View.VISIBLE : View.GONE);
                if (shown) {
                    ImageLoaderManager.with(getActivity()).loadImage(pictures.get(i).getUrl(), picture);
                }
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is this row's index in the adapter at the time it was last bound.
                    AppRouter.openUgcDetail(item, false, "wemedia", position, 0L, true);
                }
            });
        }
    }
}
