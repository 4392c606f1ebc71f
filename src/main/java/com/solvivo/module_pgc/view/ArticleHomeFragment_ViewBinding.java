/*
 * Binds and releases the eight views ArticleHomeFragment uses. The constructor finds each one by
 * id in source, checks its class and writes it into the fragment's field; unbind nulls those same
 * fields and can succeed only once.
 */
package com.solvivo.module_pgc.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvivo.lib_common.tablayout.SlidingTabLayout;
import com.solvivo.module_pgc.R;

public class ArticleHomeFragment_ViewBinding implements Unbinder {
  private ArticleHomeFragment target;

  /**
   * Each lookup throws if the id is missing from source or the view is of another class, naming
   * the quoted field.
   */
  @UiThread
  public ArticleHomeFragment_ViewBinding(ArticleHomeFragment target, View source) {
    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", SlidingTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.ivBell = Utils.findRequiredViewAsType(source, R.id.iv_bell, "field 'ivBell'", ImageView.class);
    target.ivInviteFriend = Utils.findRequiredViewAsType(source, R.id.iv_invite_friend, "field 'ivInviteFriend'", ImageView.class);
    target.ivTitleBar = Utils.findRequiredViewAsType(source, R.id.iv_title_bar, "field 'ivTitleBar'", ImageView.class);
    target.tvBadge = Utils.findRequiredViewAsType(source, R.id.tv_badge, "field 'tvBadge'", TextView.class);
    target.tvTitleBar = Utils.findRequiredViewAsType(source, R.id.tv_title_bar, "field 'tvTitleBar'", TextView.class);
    target.rlNotifyBell = Utils.findRequiredViewAsType(source, R.id.rl_notify_bell, "field 'rlNotifyBell'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ArticleHomeFragment target = this.target;
    // target doubles as the bound flag: null means unbind already ran, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields cleared here match the constructor's list one for one; a view added there must be
    // cleared here too.
    target.tabLayout = null;
    target.viewPager = null;
    target.ivBell = null;
    target.ivInviteFriend = null;
    target.ivTitleBar = null;
    target.tvBadge = null;
    target.tvTitleBar = null;
    target.rlNotifyBell = null;
  }
}
