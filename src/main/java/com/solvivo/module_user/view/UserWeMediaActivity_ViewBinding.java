/*
 * Looks up the thirteen views of UserWeMediaActivity by id and stores them in its fields; this is
 * the binding that ButterKnife.bind(this) sets up in onCreate. unbind clears those fields again.
 * Each lookup names its field, so a missing or wrongly typed view fails with a message pointing at
 * that field.
 */
package com.solvivo.module_user.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvivo.lib_common.tablayout.SlidingTabLayout;
import com.solvivo.module_user.R;

public class UserWeMediaActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind; null afterwards marks the bindings as cleared.
   */
  private UserWeMediaActivity target;

  /**
   * Every view is required: Utils.findRequiredViewAsType throws when the id is not found under
   * source or the view is not of the given class, so the layout must contain all thirteen ids.
   */
  @UiThread
  public UserWeMediaActivity_ViewBinding(UserWeMediaActivity activity, View source) {
    this.target = activity;
    activity.mImgUserHead = Utils.findRequiredViewAsType(source, R.id.img_user_head, "field 'mImgUserHead'", ImageView.class);
    activity.mImgWeMediaFlag = Utils.findRequiredViewAsType(source, R.id.img_we_media_flag, "field 'mImgWeMediaFlag'", ImageView.class);
    activity.mTvFollows = Utils.findRequiredViewAsType(source, R.id.tv_follows, "field 'mTvFollows'", TextView.class);
    activity.mTvTxtFollow = Utils.findRequiredViewAsType(source, R.id.tv_txt_follow, "field 'mTvTxtFollow'", TextView.class);
    activity.mTvBarName = Utils.findRequiredViewAsType(source, R.id.tv_bar_name, "field 'mTvBarName'", TextView.class);
    activity.mTvEditP = Utils.findRequiredViewAsType(source, R.id.tv_edit_p, "field 'mTvEditP'", TextView.class);
    activity.mTvMediaDes = Utils.findRequiredViewAsType(source, R.id.tv_media_des, "field 'mTvMediaDes'", TextView.class);
    activity.mImgBarHead = Utils.findRequiredViewAsType(source, R.id.img_bar_head, "field 'mImgBarHead'", ImageView.class);
    activity.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    activity.mLayoutMediaToolbar = Utils.findRequiredViewAsType(source, R.id.layout_media_toolbar, "field 'mLayoutMediaToolbar'", AppBarLayout.class);
    activity.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'mTabLayout'", SlidingTabLayout.class);
    activity.mImgListType = Utils.findRequiredViewAsType(source, R.id.img_list_type, "field 'mImgListType'", ImageView.class);
    activity.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager_media, "field 'mViewPager'", ViewPager.class);
  }

  /**
   * A second call throws IllegalStateException because target is already null. Nulling the fields
   * drops the activity's references to its views, and any later use of them sees null.
   */
  @Override
  @CallSuper
  public void unbind() {
    UserWeMediaActivity activity = this.target;
    if (activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;
    activity.mImgUserHead = null;
    activity.mImgWeMediaFlag = null;
    activity.mTvFollows = null;
    activity.mTvTxtFollow = null;
    activity.mTvBarName = null;
    activity.mTvEditP = null;
    activity.mTvMediaDes = null;
    activity.mImgBarHead = null;
    activity.mToolbar = null;
    activity.mLayoutMediaToolbar = null;
    activity.mTabLayout = null;
    activity.mImgListType = null;
    activity.mViewPager = null;
  }
}
