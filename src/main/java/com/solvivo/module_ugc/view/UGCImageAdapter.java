/*
 * Each image in a post is sized to the screen width and scaled to its own height before loading,
 * so the list keeps its layout while pictures arrive. A tap hands the whole list and the tapped
 * index to the gallery.
 */
package com.solvivo.module_ugc.view;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.solvivo.lib_apidata.entities.ImageItem;
import com.solvivo.lib_common.ImageLoader.ImageLoaderManager;
import com.solvivo.lib_common.base.BaseRVAdapter;
import com.solvivo.lib_common.base.BaseViewHolder;
import com.solvivo.lib_common.router.AppRouter;
import com.solvivo.lib_common.utils.ScreenUtils;
import com.solvivo.module_ugc.R;

import java.util.List;

/**
 * The images of a post, one under another at the screen's width and their own ratio; a tap opens
 * them in the gallery at the one tapped.
 */
public class UGCImageAdapter extends BaseRVAdapter<ImageItem, BaseViewHolder> {

    public UGCImageAdapter(Activity activity, List<ImageItem> images) {
        super(activity, images);
    }

    @Override
    protected int getItemLayout(int position) {
        return R.layout.ugc_item_image;
    }

    @Override
    public void onBindData(BaseViewHolder holder, ImageItem image, final int position) {
        ImageView view = holder.itemView.findViewById(R.id.iv_ugc_image);
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // The width is the full screen width, not the width of the list.
        params.width = ScreenUtils.getScreenWidth(activity);
        // The multiplication comes before the division to keep integer precision: width 1080, w
        // 800, h 600 gives 1080 * 600 / 800 = 810. With w 0 or less the image is shown square.
        params.height = image.getW() > 0 ? params.width * image.getH() / image.getW() : params.width;
        view.setLayoutParams(params);
        // The loader gets the same width and height that were just set on the view.
        ImageLoaderManager.with(activity).loadSizedImage(image.getUrl(), view, params.width, params.height, R.color.grey_ed);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getData() is the adapter's current list, so the gallery opens at the same
                // position.
                AppRouter.openGallery(getData(), position, true);
            }
        });
    }
}
