/*
 * Butter Knife binding for VideoLastReadViewHolder: the constructor looks up last_read_item as a
 * FrameLayout and last_read_text as a TextView in the source view and stores them on the holder.
 * findRequiredViewAsType fails if a view is missing or has another type. unbind sets both fields
 * back to null, so the holder no longer holds the row's views.
 */
package com.solvivo.module_video.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvivo.module_video.R;

/**
 * This binding fills the view fields of VideoLastReadViewHolder from the last-read row and clears
 * them on unbind. Both views are required.
 */
public class VideoListAdapter$VideoLastReadViewHolder_ViewBinding implements Unbinder {
  private VideoListAdapter.VideoLastReadViewHolder target;

  @UiThread
  public VideoListAdapter$VideoLastReadViewHolder_ViewBinding(VideoListAdapter.VideoLastReadViewHolder target,
      View source) {
    this.target = target;

    target.lastReadItem = Utils.findRequiredViewAsType(source, R.id.last_read_item, "field 'lastReadItem'", FrameLayout.class);
    target.lastReadText = Utils.findRequiredViewAsType(source, R.id.last_read_text, "field 'lastReadText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoListAdapter.VideoLastReadViewHolder target = this.target;
    // A second unbind fails here, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lastReadItem = null;
    target.lastReadText = null;
  }
}
