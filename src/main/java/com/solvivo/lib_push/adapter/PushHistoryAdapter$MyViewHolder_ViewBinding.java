/*
 * Binds one push history row holder to its item view with ButterKnife. The constructor looks up
 * each id under source and stores the view in the holder's field, and Utils throws if an id is
 * missing or holds another view class. unbind later sets the same four fields back to null. One
 * instance serves one bind, and a second unbind throws IllegalStateException.
 */
package com.solvivo.lib_push.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvivo.lib_push.R;

/**
 * Fills a push history row's view fields and clears them on unbind. All four views are required.
 */
public class PushHistoryAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private PushHistoryAdapter.MyViewHolder target;

  @UiThread
  public PushHistoryAdapter$MyViewHolder_ViewBinding(PushHistoryAdapter.MyViewHolder target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.rlContainer = Utils.findRequiredViewAsType(source, R.id.rl_container, "field 'rlContainer'", RelativeLayout.class);
    target.ivNewz = Utils.findRequiredViewAsType(source, R.id.iv_newz, "field 'ivNewz'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PushHistoryAdapter.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so the null check above stops any repeat call.
    this.target = null;

    target.tvTitle = null;
    target.tvDate = null;
    target.rlContainer = null;
    target.ivNewz = null;
  }
}
