/*
 * Butter Knife binding for a video row of NewVideoRelatedAdapter. The constructor fills seven
 * VideoViewHolder fields from the row view, and each lookup throws if its id is missing or its
 * view is of another class. unbind nulls all seven and may run only once.
 */
package com.solvivo.module_video.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvivo.lib_ijkplayer.player.IjkVideoView;
import com.solvivo.module_video.R;

/**
 * Binds a related video row's views to VideoViewHolder's fields and clears them on unbind.
 */
public class NewVideoRelatedAdapter$VideoViewHolder_ViewBinding implements Unbinder {

    /**
     * Set by the constructor and cleared by the first unbind.
     */
    private NewVideoRelatedAdapter.VideoViewHolder target;

    @UiThread
    public NewVideoRelatedAdapter$VideoViewHolder_ViewBinding(NewVideoRelatedAdapter.VideoViewHolder target, View view) {
        this.target = target;
        target.ijkVideoView = Utils.findRequiredViewAsType(view, R.id.ijk_video_view, "field 'ijkVideoView'", IjkVideoView.class);
        target.itemIntent = Utils.findRequiredViewAsType(view, R.id.item_intent, "field 'itemIntent'", RelativeLayout.class);
        target.userIcoIv = Utils.findRequiredViewAsType(view, R.id.user_ico_iv, "field 'userIcoIv'", ImageView.class);
        target.newsFrom = Utils.findRequiredViewAsType(view, R.id.news_from, "field 'newsFrom'", TextView.class);
        target.newsViews = Utils.findRequiredViewAsType(view, R.id.news_view, "field 'newsViews'", TextView.class);
        // This row's ad slot is a FrameLayout with id mkit_ad_container. The ad row binds a
        // LinearLayout with id ad_container, so the two holders' adContainer fields have different
        // types.
        target.adContainer = Utils.findRequiredViewAsType(view, R.id.mkit_ad_container, "field 'adContainer'", FrameLayout.class);
        target.itemPlay = Utils.findRequiredViewAsType(view, R.id.item_play, "field 'itemPlay'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NewVideoRelatedAdapter.VideoViewHolder target = this.target;
        if (target == null) {
            // The target is already null after a first unbind, so a second call throws.
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // Cleared before the fields, so the binding stops holding the row's holder.
            this.target = null;
            target.ijkVideoView = null;
            target.itemIntent = null;
            target.userIcoIv = null;
            target.newsFrom = null;
            target.newsViews = null;
            target.adContainer = null;
            target.itemPlay = null;
        }
    }
}
