/*
 * Sets a preview page holder's PhotoView field from the item view when the binding is built and
 * clears it again on unbind, which may run only once.
 */
package com.solvivo.module_setting.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvivo.lib_common.widget.photoview.PhotoView;
import com.solvivo.module_setting.R;

/**
 * Binds the picture of a preview page (item_pre_img).
 */
public class PostPreAdapter$PreImgHolder_ViewBinding implements Unbinder {
    private PostPreAdapter.PreImgHolder target;

    @UiThread
    public PostPreAdapter$PreImgHolder_ViewBinding(PostPreAdapter.PreImgHolder target, View source) {
        this.target = target;

        // The view under iv_pre_img must exist and be a PhotoView, or the lookup throws with the
        // quoted field name in its message.
        target.ivPreImg = Utils.findRequiredViewAsType(source, R.id.iv_pre_img,
                "field 'ivPreImg'", PhotoView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PostPreAdapter.PreImgHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the stored target before the field makes a second unbind fail at the null
        // check.
        this.target = null;

        target.ivPreImg = null;
    }
}
