/*
 * Shows one author's profile page: a collapsing header with avatar, name, description and follower
 * count, a follow or edit button, and a tab pager of the author's content lists. ARouter injects
 * the author and the open flags; onCreate then asks the view models for the full details and,
 * unless the page was opened by route, the follow state. When the details arrive, their observer
 * swaps in the loaded user and runs updateUi, which sets visibility by ownership and builds the
 * tabs. Following is a round trip: toggleFollow sends a request, the result observer posts an
 * ArticleEvent, and onEvent updates the status, the count and the button.
 */
package com.solvivo.module_user.view;

import android.annotation.SuppressLint;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.solvivo.lib_apidata.Constants;
import com.solvivo.lib_apidata.entities.User;
import com.solvivo.lib_apidata.http.LifecycleObserver;
import com.solvivo.lib_apidata.utils.SharedPrefUtil;
import com.solvivo.lib_common.ImageLoader.ImageLoaderManager;
import com.solvivo.lib_common.event.ArticleEvent;
import com.solvivo.lib_common.event.EventBus;
import com.solvivo.lib_common.base.BaseActivity;
import com.solvivo.lib_common.base.BaseFragment;
import com.solvivo.lib_common.base.SusPagerAdapter;
import com.solvivo.lib_common.listener.DebouncedClickListener;
import com.solvivo.lib_common.router.AppRouter;
import com.solvivo.lib_common.tablayout.SlidingTabLayout;
import com.solvivo.lib_common.user.UserAccountManager;
import com.solvivo.lib_common.utils.ToastUtils;
import com.solvivo.lib_ijkplayer.player.VideoPlayerManager;
import com.solvivo.lib_mkit_advertise.native_ad.NativeAdRenderer;
import com.solvivo.module_user.R;
import com.solvivo.module_user.viewmodel.UserViewModel;
import com.solvivo.module_user.viewmodel.WeMediaViewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 头条号详情界面
 */
@Route(path = "/user/activity/userwemediaactivity")
public class UserWeMediaActivity extends BaseActivity implements View.OnClickListener {


    @BindView(R.id.img_user_head)
    ImageView mImgUserHead;
    @BindView(R.id.img_we_media_flag)
    ImageView mImgWeMediaFlag;
    @BindView(R.id.tv_follows)
    TextView mTvFollows;
    @BindView(R.id.tv_txt_follow)
    TextView mTvTxtFollow;
    @BindView(R.id.tv_bar_name)
    TextView mTvBarName;
    @BindView(R.id.tv_edit_p)
    TextView mTvEditP;
    @BindView(R.id.tv_media_des)
    TextView mTvMediaDes;
    @BindView(R.id.img_bar_head)
    ImageView mImgBarHead;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.layout_media_toolbar)
    AppBarLayout mLayoutMediaToolbar;
    @BindView(R.id.tabLayout)
    SlidingTabLayout mTabLayout;
    @BindView(R.id.img_list_type)
    ImageView mImgListType;
    @BindView(R.id.viewPager_media)
    ViewPager mViewPager;
    /**
     * Filled from the extra named mUser by the inject call in onCreate, then replaced by the
     * loaded detail user once it arrives, so later reads see the full record.
     */
    @Autowired(name = "mUser")
    public User user;
    /**
     * True when the page is opened through a route (extra fromScheme): the follow state is then
     * not loaded, the header is bound again after details load, and back leaves through exitPage.
     */
    @Autowired(name = "fromScheme")
    public boolean fromRoute;
    /**
     * On a routed open, the value "1" makes updateUi send a follow request once details load.
     */
    @Autowired(name = "followState")
    String followState;
    /**
     * Passed unchanged in each subscribe or unsubscribe ArticleEvent this page posts.
     */
    @Autowired(name = "position")
    int position;
    private Context context;
    /**
     * Set from hasPermission in updateUi; it decides which tabs exist and whether the follower
     * count and flag show, so it must be set before setupViewPager reads it.
     */
    private boolean isOwner;
    boolean isThreePicLayout = true;
    /**
     * Set after a successful profile edit so that a plain back press returns RESULT_OK.
     */
    private boolean userInfoChanged;
    private UserViewModel userViewModel;
    private WeMediaViewModel weMediaViewModel;
    private boolean isCurrentUser; //是否是当前用户
    /**
     * 1 means the viewer follows this author, 0 means not; written by the follow-state observer
     * and by onEvent, read by toggleFollow and updateFollowButton.
     */
    int followStatus = 0;
    /**
     * Holds "sub" or "unsub", the last request toggleFollow sent; it stays null until the first
     * request.
     */
    private String subscribeAction;
    private List<Fragment> fragments;
    /**
     * Set by checkPackageFeature before any tab is built; when true, owners get an Article tab and
     * the Post tab moves from index 1 to index 2.
     */
    private boolean hasArticleTab;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_activity_wemedia_detail_new);
        // Must come before the null check below, since it fills user, fromRoute, followState and
        // position from the intent extras.
        ARouter.getInstance().inject(this);
        ButterKnife.bind(this);
        context = this;
        // Runs before any tab is built, so setupViewPager and addTabFragment see the right
        // hasArticleTab.
        checkPackageFeature();
        userViewModel = ViewModelProviders.of(this).get(UserViewModel.class);
        weMediaViewModel = ViewModelProviders.of(this).get(WeMediaViewModel.class);
        // Without an author (an item that carries none) there is nothing to show: the page closes.
        if (user == null) {
            finish();
            return;
        }

        if (user != null && !TextUtils.isEmpty(user.getPid())) {
            // The full details come back through the observer set up in observeViewModels, and
            // only that path builds the tabs; until then the header shows the passed-in user.
            userViewModel.loadUserDetail(user.getPid());
            // Routed opens skip this request, so followStatus stays 0 unless onEvent changes it.
            if (!fromRoute) weMediaViewModel.loadFollowState(user.getPid());
        }
        observeViewModels();
        bindHeader();
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        NativeAdRenderer.release(this);
    }

    /**
     * Fills the header from the current user and records isCurrentUser, which updateFollowButton
     * and onClick read. An empty description hides the text, but nothing here shows it again. The
     * back arrow goes through onBackPressed, so the routed and player cases apply to it as well.
     */
    private void bindHeader() {
        isCurrentUser = UserAccountManager.getInstance().isCurrentUser(user);
        ImageLoaderManager.with(context).loadImage(user.getAvatar(), mImgUserHead, R.mipmap.me_ic_login);
        mTvBarName.setText(user.getNickname());
        if (TextUtils.isEmpty(user.getDescription())) {
            mTvMediaDes.setVisibility(View.GONE);
        }
        mTvMediaDes.setText(user.getDescription());
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    /**
     * Reacts only to events whose pid matches this author. Example: with a count of 10, a
     * subscribe event gives followStatus 1, the shared Constants.WEMEDIA_STATE 1, a count of 11
     * and the Following look; a later unsubscribe brings the count back to 10. Other event types
     * with a matching pid only redraw the button.
     */
    @Override
    protected void onEvent(ArticleEvent articleEvent) {
        if (TextUtils.equals(articleEvent.getPid(), user.getPid())) {
            if (TextUtils.equals(articleEvent.getEventType(), "subscribe")) {
                followStatus = 1;
                Constants.WEMEDIA_STATE = 1;
                user.setFollower(user.getFollower() + 1);
            } else if (TextUtils.equals(articleEvent.getEventType(), "unsubscribe")) {
                followStatus = 0;
                Constants.WEMEDIA_STATE = 0;
                user.setFollower(user.getFollower() - 1);
            }
            updateFollowButton();
        }

    }

    /**
     * Runs each time the detail observer gets a non-null user, so the listeners are reset and the
     * pager is rebuilt on every delivery. Other viewers get the count, label and flag hidden with
     * INVISIBLE, which keeps their space; for them the edit button is made visible only when they
     * are the current user.
     */
    @SuppressLint("WrongConstant")
    private void updateUi() {
        // One listener wraps this activity's onClick, which tells the two views apart by id.
        DebouncedClickListener clickListener = new DebouncedClickListener(this);
        mImgListType.setOnClickListener(clickListener);
        mTvEditP.setOnClickListener(clickListener);
        if (fromRoute) {
            bindHeader();
            // Sent here so the request uses the loaded user's pid; followStatus is still 0 on a
            // routed open, so toggleFollow sends "sub".
            if (TextUtils.equals(followState, "1")) toggleFollow();
        }
        // Must be set before setupViewPager below, which picks the tabs from it.
        isOwner = UserAccountManager.getInstance().hasPermission(user);
        updateFollowButton();
        if (isOwner) {
            mTvTxtFollow.setVisibility(View.VISIBLE);
            mTvFollows.setVisibility(View.VISIBLE);
            mTvEditP.setVisibility(View.VISIBLE);
            mImgWeMediaFlag.setVisibility(View.VISIBLE);
        } else {
            if (isCurrentUser) {
                mTvEditP.setVisibility(View.VISIBLE);
            }
            mTvTxtFollow.setVisibility(View.INVISIBLE);
            mTvFollows.setVisibility(View.INVISIBLE);
            mImgWeMediaFlag.setVisibility(View.INVISIBLE);
            mImgListType.setVisibility(View.VISIBLE);
        }
        mTvFollows.setText(String.valueOf(user.getFollower()));
        if (TextUtils.isEmpty(user.getDescribe()))
            mTvMediaDes.setVisibility(View.GONE);
        mTvMediaDes.setText(user.getDescribe());
        setupViewPager();
    }

    /**
     * Builds the titles, then one fragment per title index. Example: an owner in an article
     * package gets Article, Video and Post (3 pages), an owner elsewhere gets Video and Post (2),
     * and anyone else gets Post only (1).
     */
    private void setupViewPager() {
        List<String> titles = new ArrayList<>();
        fragments = new ArrayList<>();
        fragments.clear();
        titles.clear();
        if (isOwner) {
            if (hasArticleTab) {
                titles.add(getString(R.string.article));
            }
            titles.add(getString(R.string.video));
        }
        titles.add(getString(R.string.post));
        for (int i = 0; i < titles.size(); i++) {
            addTabFragment(fragments, i);
        }

        SusPagerAdapter pagerAdapter = new SusPagerAdapter(getSupportFragmentManager(), titles) {
            @Override
            protected Fragment getPageFragment(int position) {
                return fragments.get(position);
            }

            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getItemPosition(Object object) {
                // POSITION_NONE tells the ViewPager that every page is gone after a data change,
                // so pages are recreated rather than reused.
                return POSITION_NONE;
            }
        };
        mViewPager.setAdapter(pagerAdapter);
        // A limit equal to the page count keeps every tab alive once it is created, so switching
        // tabs does not reload the lists.
        mViewPager.setOffscreenPageLimit(fragments.size());
        mTabLayout.setViewPager(mViewPager);
        // Marks the current tab in the strip; the page listener added below does not run for this
        // first selection.
        mTabLayout.onPageSelected(mTabLayout.getCurrentTab());
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @SuppressLint("WrongConstant")
            @Override
            public void onPageSelected(int position) {
                // Any playing video is released on every tab change.
                VideoPlayerManager.getInstance().releaseVideoPlayer();
                // The list-type button shows only on the Post tab, which is index 2 when the
                // Article tab exists and index 1 otherwise, matching the owner tab order.
                if (hasArticleTab) {
                    if (position == 2) {
                        mImgListType.setVisibility(View.VISIBLE);
                    } else {
                        mImgListType.setVisibility(View.GONE);
                    }
                } else {
                    if (position == 1) {
                        mImgListType.setVisibility(View.VISIBLE);
                    } else {
                        mImgListType.setVisibility(View.GONE);
                    }
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // The state is EXPANDED, COLLAPSED or a middle state. Expanded and middle look the same: a
        // themed bar, a white name and no small avatar. Collapsed switches to a white bar, a black
        // name, the ic_back icon and the small avatar.
        mLayoutMediaToolbar.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @SuppressLint("NewApi")
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {

                if (state == State.EXPANDED) {
                    mToolbar.setNavigationIcon(R.mipmap.show_detail_back);
                    mTvBarName.setTextColor(getResources().getColor(R.color.white));
                    mToolbar.setBackgroundColor(getResources().getColor(R.color.theme));
                    mImgBarHead.setVisibility(View.GONE);

                    //展开状态
                } else if (state == State.COLLAPSED) {
                    mImgBarHead.setVisibility(View.VISIBLE);
                    mTvBarName.setTextColor(getResources().getColor(R.color.black));
                    ImageLoaderManager.with(context).loadImage(user.getAvatar(), mImgBarHead, R.mipmap.me_ic_login);
                    mToolbar.setNavigationIcon(R.mipmap.ic_back);
                    mToolbar.setBackgroundColor(getResources().getColor(R.color.white));

                    //折叠状态
                } else {

                    mTvBarName.setTextColor(getResources().getColor(R.color.white));
                    mToolbar.setNavigationIcon(R.mipmap.show_detail_back);
                    mToolbar.setBackgroundColor(getResources().getColor(R.color.theme));
                    mImgBarHead.setVisibility(View.GONE);

                    //中间状态
                }
            }
        });


    }

    /**
     * The index must match the titles order built in setupViewPager. forceLoad is true only for the
     * fragment at index 0, the tab shown first.
     */
    private void addTabFragment(List<Fragment> fragments, int index) {
        // Each branch builds the page through ARouter with the author's pid as tid and casts the
        // result to the expected fragment type; an index that a switch has no case for adds
        // nothing.
        if (isOwner) {
            if (hasArticleTab) {
                switch (index) {
                    case 0:
                        String route = "/user/fragment/userwemediaArticlelist";
                        // One package name swaps in a different article list route.
                        if (TextUtils.equals("videos.share.rozdhan", Constants.APP_PACKAGENAME)) {
                            route = "/user/fragment/userArticleList";
                        }
                        fragments.add((BaseFragment) ARouter.getInstance().build(route).withString("tid", user.getPid()).withBoolean("forceLoad", true).navigation(context));
                        break;
                    case 1:
                        fragments.add((UserWeMediaVideoListFragment) ARouter.getInstance().build("/user/fragment/userwemediaVideolist").withString("tid", user.getPid()).withBoolean("forceLoad", false).navigation(context));
                        break;
                    case 2:
                        fragments.add((UserWeMediaAppListFragment) ARouter.getInstance().build("/user/fragment/userwemeappdialist").withString("tid", user.getPid()).withBoolean("forceLoad", false).navigation(context));
                        break;
                }
            } else {
                switch (index) {
                    case 1:
                        fragments.add((UserWeMediaAppListFragment) ARouter.getInstance().build("/user/fragment/userwemeappdialist").withString("tid", user.getPid()).withBoolean("forceLoad", false).navigation(context));
                        break;
                    case 0:
                        fragments.add((UserWeMediaVideoListFragment) ARouter.getInstance().build("/user/fragment/userwemediaVideolist").withString("tid", user.getPid()).withBoolean("forceLoad", true).navigation(context));
                        break;
                }
            }
        } else {
            // Non-owners get a single Post fragment, whatever the index is.
            fragments.add((UserWeMediaAppListFragment) ARouter.getInstance().build("/user/fragment/userwemeappdialist").withString("tid", user.getPid()).withBoolean("forceLoad", true).navigation(context));
        }
    }


    private void observeViewModels() {
        // A null detail is ignored; a non-null one replaces user, so later reads of the pid and
        // the follower count use the loaded record.
        userViewModel.getUserDetail().observe(this, new LifecycleObserver<User>() {
            @Override
            protected void onDataChanged(@Nullable User loadedDetailUser) {
                if (loadedDetailUser != null) {
                    user = loadedDetailUser;
                    updateUi();
                }
            }

            @Override
            protected void onError(Exception e) {
                // A failed load only logs: updateUi never runs, so no tabs are built and the
                // header keeps the passed-in data.
                Log.e("UserWeMediaActivity", String.valueOf(e.getMessage()));
            }
        });

        weMediaViewModel.getSubscribeResult().observe(this, new LifecycleObserver<String>() {
            @Override
            protected void onDataChanged(@Nullable String result) {
                // A result that the retained view model hands again to a page made anew (after a
                // rotation), which sent no request, was already posted by the page before it.
                if (!TextUtils.isEmpty(result) && subscribeAction != null) {
                    // subscribeAction is set by toggleFollow before each request. This handler
                    // only posts an event; followStatus and the count change in onEvent
                    // when an event with this pid arrives.
                    if (subscribeAction.equals("sub")) {
                        EventBus.getInstance().post(new ArticleEvent("subscribe", user.getPid(), position));
                    } else {
                        EventBus.getInstance().post(new ArticleEvent("unsubscribe", user.getPid(), position));
                    }
                }
            }

            @Override
            protected void onError(Exception e) {
                // A failed request shows a no-network toast and posts no event, so followStatus
                // and the count stay as they were.
                ToastUtils.showBottomToast(context, getResources().getString(R.string.nonet));
            }
        });

        weMediaViewModel.getFollowState().observe(this, new LifecycleObserver<Integer>() {
            @Override
            protected void onDataChanged(@Nullable Integer weMediaState) {
                // A null state is ignored and errors are dropped, so followStatus keeps its last
                // value (0 at start).
                if (weMediaState != null) {
                    followStatus = weMediaState;
                    updateFollowButton();
                }
            }

            @Override
            protected void onError(Exception e) {
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 matches openEditProfile(this, 1, user). Each value falls back to the current
        // one when it is missing from preferences.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            String nickName = SharedPrefUtil.getString(this, "nickname", user.getNickname());
            user.setNickname(nickName);
            mTvBarName.setText(nickName);
            String avatar = SharedPrefUtil.getString(this, "avatar", user.getAvatar());
            user.setAvatar(avatar);
            ImageLoaderManager.with(context).loadImage(avatar, mImgUserHead, R.mipmap.me_ic_login);
            // Falls back to getDescription, the same field bindHeader reads; unlike bindHeader,
            // this branch shows the text again when it is not empty.
            String describe = SharedPrefUtil.getString(this, "describe", user.getDescription());
            if (TextUtils.isEmpty(describe)) {
                mTvMediaDes.setVisibility(View.GONE);
            } else {
                mTvMediaDes.setVisibility(View.VISIBLE);
            }
            user.setDescription(describe);
            mTvMediaDes.setText(describe);
            userInfoChanged = true;

        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Routed opens go to the main activity instead of returning. When the player handles back
        // (it leaves full screen or is locked), the page stays.
        if (fromRoute) {
            exitPage();
        } else if (VideoPlayerManager.getInstance().handleBackPressed()) {
            return;
        } else {
            // Only this path reports the edit; a routed open leaves through exitPage without
            // setting a result.
            if (userInfoChanged) setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.img_list_type) {
            // Flips the flag and the icon, then posts a "chang_user_list_type" event that carries
            // neither a pid nor the new layout, so onEvent here ignores it.
            if (isThreePicLayout) {
                isThreePicLayout = false;
                mImgListType.setImageResource(R.mipmap.user_ic_show_onepic);
            } else {
                isThreePicLayout = true;
                mImgListType.setImageResource(R.mipmap.user_ic_show_threepic);
            }
            EventBus.getInstance().post(new ArticleEvent("chang_user_list_type"));
        } else if (view.getId() == R.id.tv_edit_p) {
            // The same button edits the profile for the current user (request code 1, read back in
            // onActivityResult) and follows or unfollows for anyone else.
            if (isCurrentUser) {
                AppRouter.openEditProfile(this, 1, user);
            } else {
                toggleFollow();
            }
        }
    }

    /**
     * A followStatus of 1 sends unsub; any other value sends sub. The action is kept in
     * subscribeAction so the result observer knows which event to post. followStatus itself
     * changes only when that event comes back through onEvent.
     */
    private void toggleFollow() {
        subscribeAction = "sub";
        if (followStatus == 1) subscribeAction = "unsub";
        weMediaViewModel.changeSubscription(subscribeAction, user.getPid());
    }

    /**
     * Does nothing for the current user, whose button stays the edit button. For others it
     * refreshes the follower count, then draws the Following look when followStatus is 1 and the
     * Follow look otherwise.
     */
    private void updateFollowButton() {
        if (!isCurrentUser) {
            mTvFollows.setText(String.valueOf(user.getFollower()));
            if (followStatus == 1) {
                mTvEditP.setText(getString(R.string.following));
                mTvEditP.setTextColor(getResources().getColor(R.color.selector_text_grey));
                mTvEditP.setBackgroundResource(R.drawable.selector_unsub_button_shape);
            } else {
                mTvEditP.setText(getString(R.string.follow));
                mTvEditP.setBackgroundResource(R.drawable.selector_sub_button_shape);
                mTvEditP.setTextColor(getResources().getColor(R.color.theme));
            }
        }
    }

    /**
     * Three package names turn the Article tab on; every other package turns it off.
     */
    private void checkPackageFeature() {
        switch (Constants.APP_PACKAGENAME) {
            case "in.akanksha":
            case "buzz.bazzar":
            case "videos.share.rozdhan":
                hasArticleTab = true;
                break;
            default:
                hasArticleTab = false;
                break;
        }
    }
}
