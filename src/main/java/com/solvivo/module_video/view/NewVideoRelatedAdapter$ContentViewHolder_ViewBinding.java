/*
 * Connects each view field of the header row holder to the view with the matching id in the row's
 * layout, and clears those links again. The constructor keeps the holder and fills every field
 * through Utils.findRequiredViewAsType, which fails when an id is absent or the view has another
 * type. unbind clears the holder reference first and then nulls each field, so a second call to
 * unbind throws instead of repeating the work.
 */
package com.solvivo.module_video.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvivo.lib_common.widget.RoundProgressBar;
import com.solvivo.module_video.R;

public class NewVideoRelatedAdapter$ContentViewHolder_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; null means the bindings are already cleared.
     */
    private NewVideoRelatedAdapter.ContentViewHolder target;

    @UiThread
    public NewVideoRelatedAdapter$ContentViewHolder_ViewBinding(NewVideoRelatedAdapter.ContentViewHolder target, View source) {
        this.target = target;

        // The quoted field name is only used in the error raised when this view is missing or has
        // the wrong type.
        target.ivUserIco = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivUserIco'", ImageView.class);
        target.tv_nickName = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tv_nickName'", TextView.class);
        target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_detail_content, "field 'tv_content'", TextView.class);
        target.tvDetailLike = Utils.findRequiredViewAsType(source, R.id.tv_like, "field 'tvDetailLike'", TextView.class);
        target.tvDetailDown = Utils.findRequiredViewAsType(source, R.id.tv_download, "field 'tvDetailDown'", TextView.class);
        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_downloading, "field 'mProgressBar'", ProgressBar.class);
        target.mRoundProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_download, "field 'mRoundProgressBar'", RoundProgressBar.class);
        target.tvDetailFacebook = Utils.findRequiredViewAsType(source, R.id.tv_detail_facebook, "field 'tvDetailFacebook'", TextView.class);
        target.tvDetailWhatsapp = Utils.findRequiredViewAsType(source, R.id.tv_detail_whatsapp, "field 'tvDetailWhatsapp'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NewVideoRelatedAdapter.ContentViewHolder target = this.target;
        // A repeated unbind stops here, because the first call already nulled the reference.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields are nulled, so the check above rejects every later call.
        this.target = null;

        target.ivUserIco = null;
        target.tv_nickName = null;
        target.tv_content = null;
        target.tvDetailLike = null;
        target.tvDetailDown = null;
        target.mProgressBar = null;
        target.mRoundProgressBar = null;
        target.tvDetailFacebook = null;
        target.tvDetailWhatsapp = null;
    }
}
