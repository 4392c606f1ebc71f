/*
 * Butter Knife binding for an ad row of NewVideoRelatedAdapter. The constructor fills
 * VideoAdViewHolder's adContainer from the row view, throwing if ad_container is missing or is not
 * a LinearLayout. unbind nulls the field, and may run only once.
 */
package com.solvivo.module_video.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvivo.module_video.R;

/**
 * Binds an ad row's container to VideoAdViewHolder's field and clears it on unbind.
 */
public class NewVideoRelatedAdapter$VideoAdViewHolder_ViewBinding implements Unbinder {

    private NewVideoRelatedAdapter.VideoAdViewHolder target;

    @UiThread
    public NewVideoRelatedAdapter$VideoAdViewHolder_ViewBinding(NewVideoRelatedAdapter.VideoAdViewHolder target, View view) {
        this.target = target;
        target.adContainer = Utils.findRequiredViewAsType(view, R.id.ad_container, "field 'adContainer'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NewVideoRelatedAdapter.VideoAdViewHolder target = this.target;
        if (target == null) {
            // The target field is the only record that the binding is live, so a second unbind
            // throws.
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.adContainer = null;
        }
    }
}
