package com.solvivo.module_video.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvivo.module_video.R;

/**
 * This binding fills the ad container of VideoAdViewHolder from the ad row and clears it on
 * unbind. Here ad_container is the row's LinearLayout.
 */
public class VideoListAdapter$VideoAdViewHolder_ViewBinding implements Unbinder {
  private VideoListAdapter.VideoAdViewHolder target;

  @UiThread
  public VideoListAdapter$VideoAdViewHolder_ViewBinding(VideoListAdapter.VideoAdViewHolder target,
      View source) {
    this.target = target;

    target.adContainer = Utils.findRequiredViewAsType(source, R.id.ad_container, "field 'adContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoListAdapter.VideoAdViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.adContainer = null;
  }
}
