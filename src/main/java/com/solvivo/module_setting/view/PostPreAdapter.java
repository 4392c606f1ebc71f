/*
 * Shows a list of camera media in a RecyclerView, with images in a PhotoView and videos in an
 * IjkVideoView player. getItemLayoutId picks a layout from each item's type, and that layout id
 * doubles as the view type that newHolder and bindHolder compare against to build and fill the
 * matching holder. Each video holder sets up its controller and player config once, when it is
 * created. Every bind then reloads the thumbnail and starts playback again.
 */
package com.solvivo.module_setting.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solvivo.lib_apidata.entities.camera.CameraMedia;
import com.solvivo.lib_common.ImageLoader.ImageLoaderManager;
import com.solvivo.lib_common.base.BaseRVAdapter;
import com.solvivo.lib_common.base.BaseViewHolder;
import com.solvivo.lib_common.widget.photoview.PhotoView;
import com.solvivo.lib_ijkplayer.controller.ClubVideoController;
import com.solvivo.lib_ijkplayer.player.IjkVideoView;
import com.solvivo.lib_ijkplayer.player.PlayerConfig;
import com.solvivo.module_setting.R;
import com.solvivo.module_setting.R2;

import java.util.List;

public class PostPreAdapter extends BaseRVAdapter<CameraMedia, BaseViewHolder> {

    public PostPreAdapter(Context context, List<CameraMedia> list) {
        super(context, list);
    }

    @Override
    protected int getItemLayoutId(int position) {
        // Starts at 0, so a type other than 0, 1 or 2 returns 0, which matches neither layout
        // check in newHolder or bindHolder.
        int viewType = 0;
        // media type: 0 = image, 1 and 2 are played as video
        switch (dataList.get(position).getType()) {
            case 0:
                viewType = R.layout.item_pre_img;
                break;
            case 1:
                viewType = R.layout.item_pre_video;
                break;
            case 2:
                viewType = R.layout.item_pre_video;
                break;
        }
        return viewType;
    }

    @Override
    public BaseViewHolder newHolder(View view, int viewType) {
        // viewType here is the layout id returned by getItemLayoutId, not a small index, so these
        // checks must use the same R.layout constants.
        if (viewType == R.layout.item_pre_video) {
            return new PreVideoViewHolder(view);
        } else if (viewType == R.layout.item_pre_img) {
            return new PreImgHolder(view);
        }
        return null;
    }

    @Override
    public void bindHolder(BaseViewHolder baseViewHolder, CameraMedia cameraMedia, int position) {
        // Reads the holder's own view type rather than working it out again from cameraMedia, so
        // each cast below matches the holder class that newHolder created.
        final int viewType = baseViewHolder.getItemViewType();
        if (viewType == R.layout.item_pre_video) {
            bindVideo((PreVideoViewHolder) baseViewHolder, cameraMedia);
        } else if (viewType == R.layout.item_pre_img) {
            bindImage((PreImgHolder) baseViewHolder, cameraMedia);
        }
    }

    private void bindImage(PreImgHolder holder, CameraMedia item) {
        // Scales the whole image to fit inside the view while keeping its aspect ratio.
        holder.ivPreImg.setScaleType(ImageView.ScaleType.FIT_CENTER);
        ImageLoaderManager.with(context).loadImage(item.getPath(),
                holder.ivPreImg);
    }

    private void bindVideo(PreVideoViewHolder holder, CameraMedia item) {
        // The media path is loaded as a still image into the controller's thumb view, and the same
        // path then becomes the player's URL. Playback starts on every bind, including when a
        // recycled holder is rebound to another item.
        ImageLoaderManager.with(context).loadImage(item.getPath(),
                holder.videoController.getThumb());
        holder.ijkVideoView.setUrl(item.getPath());
        holder.ijkVideoView.start();
    }

    class PreVideoViewHolder extends BaseViewHolder {
        ClubVideoController videoController;
        @BindView(R2.id.ijk_video_view)
        IjkVideoView ijkVideoView;

        public PreVideoViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            // Created once per holder with the adapter's context and reused for every item this
            // holder later shows.
            videoController = new ClubVideoController(PostPreAdapter.this.context);

            // Asks the player to loop, rotate automatically and keep playback progress. Config and
            // controller are attached here, before any bindVideo call sets a URL and starts the
            // player.
            PlayerConfig playerConfig =
                    new PlayerConfig.PlayerConfigBuilder().setLooping().autoRotate().savingProgress().build();
            ijkVideoView.setPlayerConfig(playerConfig);
            ijkVideoView.setVideoController(videoController);
        }
    }

    class PreImgHolder extends BaseViewHolder {
        @BindView(R2.id.iv_pre_img)
        PhotoView ivPreImg;

        public PreImgHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
