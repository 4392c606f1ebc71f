/*
 * Shows the pictures passed to the route as a horizontal list laid out by ViewPagerLayoutManager.
 * Each row item is one picture loaded from its URL, and the list scrolls to the passed position.
 */
package com.solvivo.lib_common.gallery;

import android.os.Bundle;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.solvivo.lib_apidata.entities.ImageItem;
import com.solvivo.lib_common.ImageLoader.ImageLoaderManager;
import com.solvivo.lib_common.R;
import com.solvivo.lib_common.base.BaseActivity;
import com.solvivo.lib_common.base.BaseRVAdapter;
import com.solvivo.lib_common.base.BaseViewHolder;
import com.solvivo.lib_common.widget.viewpager.ViewPagerLayoutManager;

import java.util.List;

/**
 * The picture preview: the pictures of an article (fromUgc false) or of a post (true), a page
 * each, opened at "position"; each zooms with two fingers. Back closes it.
 */
@Route(path = "/gallery/activity/parent")
public class GalleryActivity extends BaseActivity {

    @Autowired
    int position;
    @Autowired
    List<ImageItem> imageList;
    @Autowired
    boolean fromUgc;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery);
        // Must run before the adapter is built, because the adapter is handed imageList, which
        // only the injection sets.
        ARouter.getInstance().inject(this);
        RecyclerView pages = findViewById(R.id.rv_gallery);
        pages.setLayoutManager(new ViewPagerLayoutManager(this, OrientationHelper.HORIZONTAL));
        pages.setAdapter(new BaseRVAdapter<ImageItem, BaseViewHolder>(this, imageList) {
            @Override
            protected int getItemLayout(int position) {
                // Every row uses the same layout, and its root has to be an ImageView because
                // onBindData casts itemView to one.
                return R.layout.item_pre_img;
            }

            @Override
            public void onBindData(BaseViewHolder holder, ImageItem image, int position) {
                ImageLoaderManager.with(activity).loadImage(image.getUrl(), (ImageView) holder.itemView);
            }
        });
        // Jumps to the passed position with no scroll animation, e.g. 2 opens on the third
        // picture.
        pages.scrollToPosition(position);
    }
}
