/*
 * Looks up PostPreActivity's RecyclerView and title bar in the given source view through
 * ButterKnife's required lookup and stores them in the activity's fields, then nulls those fields
 * on unbind. Unbind may run once per binding; a second call throws because the stored target is
 * already cleared.
 */
package com.solvivo.module_setting.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvivo.lib_common.widget.MkitHeadView;
import com.solvivo.module_setting.R;

/**
 * Binds PostPreActivity's pager and title bar from activity_post_pre and clears them again on
 * unbind.
 */
public class PostPreActivity_ViewBinding implements Unbinder {
    private PostPreActivity target;

    @UiThread
    public PostPreActivity_ViewBinding(PostPreActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view has another class, so the
        // layout must hold both ids with these classes.
        target.rvPostpre = Utils.findRequiredViewAsType(source, R.id.rv_postpre,
                "field 'rvPostpre'", RecyclerView.class);
        target.mkitHead = Utils.findRequiredViewAsType(source, R.id.mkit_head,
                "field 'mkitHead'", MkitHeadView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PostPreActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvPostpre = null;
        target.mkitHead = null;
    }
}
