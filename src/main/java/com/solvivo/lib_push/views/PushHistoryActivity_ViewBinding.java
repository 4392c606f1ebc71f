/*
 * Binds the push history activity's view fields with ButterKnife. The constructor looks up each id
 * under source, and Utils throws when an id is missing or holds a different view class. The views
 * are the notification RecyclerView, the back icon, the title and the empty-list text. unbind
 * nulls the fields once, and calling it again throws IllegalStateException.
 */
package com.solvivo.lib_push.views;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvivo.lib_push.R;

/**
 * Fills the push history screen's view fields from its content view and clears them on unbind.
 */
public class PushHistoryActivity_ViewBinding implements Unbinder {
  private PushHistoryActivity target;

  @UiThread
  public PushHistoryActivity_ViewBinding(PushHistoryActivity target, View source) {
    this.target = target;

    target.recyclerNotificationList = Utils.findRequiredViewAsType(source, R.id.recycler_notification_list, "field 'recyclerNotificationList'", RecyclerView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvNodata = Utils.findRequiredViewAsType(source, R.id.tv_nodata, "field 'tvNodata'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PushHistoryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so the check above rejects a second unbind.
    this.target = null;

    target.recyclerNotificationList = null;
    target.ivBack = null;
    target.tvTitle = null;
    target.tvNodata = null;
  }
}
