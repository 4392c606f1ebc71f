/*
 * Sets a preview page holder's IjkVideoView field from the item view when the binding is built and
 * sets it back to null on unbind, which may run once per binding.
 */
package com.solvivo.module_setting.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvivo.lib_ijkplayer.player.IjkVideoView;
import com.solvivo.module_setting.R;

/**
 * Binds the player of a preview page (item_pre_video).
 */
public class PostPreAdapter$PreVideoViewHolder_ViewBinding implements Unbinder {
    private PostPreAdapter.PreVideoViewHolder target;

    @UiThread
    public PostPreAdapter$PreVideoViewHolder_ViewBinding(PostPreAdapter.PreVideoViewHolder target, View source) {
        this.target = target;

        // Throws if ijk_video_view is missing from the item view or is not an IjkVideoView; the
        // quoted field name only labels that error.
        target.ijkVideoView = Utils.findRequiredViewAsType(source, R.id.ijk_video_view,
                "field 'ijkVideoView'", IjkVideoView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PostPreAdapter.PreVideoViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is forgotten first, so any later unbind call hits the IllegalStateException
        // above.
        this.target = null;

        target.ijkVideoView = null;
    }
}
