/*
 * Hosts the home screen's channel tabs: a title bar with a notification badge, a SlidingTabLayout
 * and a ViewPager with one child fragment per channel. Channels are fetched once the view exists
 * and the fragment is visible, by whichever of onViewCreated or onLazyLoad sees both first; the
 * loaded flag stops a second request. setupViewPager turns the fetched list into pages and titles
 * through addChannelFragment and keeps fragments, titles and channelItems aligned by position,
 * which the tab reselect listener, onEvent and indexOfChannel rely on. Events from the shared
 * EventBus forward refreshes to the visible channel, update the badge and replace the local
 * channel's page when a city is picked.
 */
package com.solvivo.module_pgc.view;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.solvivo.lib_apidata.Constants;
import com.solvivo.lib_apidata.cache.PushHistoryCache;
import com.solvivo.lib_apidata.entities.channel.ChannelItem;
import com.solvivo.lib_apidata.entities.channel.CityBean;
import com.solvivo.lib_apidata.http.DefaultSubscriber;
import com.solvivo.lib_apidata.repository.ChannelDataRepository;
import com.solvivo.lib_apidata.utils.LangUtils;
import com.solvivo.lib_apidata.utils.SharedPrefUtil;
import com.solvivo.lib_common.event.ArticleEvent;
import com.solvivo.lib_common.event.EventBus;
import com.solvivo.lib_common.base.BaseFragment;
import com.solvivo.lib_common.base.SusPagerAdapter;
import com.solvivo.lib_common.report.ReportLogger.ReportLoggerBuilder;
import com.solvivo.lib_common.router.AppRouter;
import com.solvivo.lib_common.tablayout.SlidingTabLayout;
import com.solvivo.lib_common.tablayout.listener.OnTabSelectListener;
import com.solvivo.lib_ijkplayer.player.VideoPlayerManager;
import com.solvivo.module_pgc.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Registered under this path so other modules can get the fragment through ARouter without a
 * compile-time reference to this class.
 */
@Route(path = "/pgc/pgcfragment")
public class ArticleHomeFragment extends BaseFragment {

    @BindView(R.id.tabLayout)
    SlidingTabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.iv_bell)
    ImageView ivBell;
    @BindView(R.id.iv_invite_friend)
    ImageView ivInviteFriend;
    @BindView(R.id.iv_title_bar)
    ImageView ivTitleBar;
    @BindView(R.id.tv_badge)
    TextView tvBadge;
    @BindView(R.id.tv_title_bar)
    TextView tvTitleBar;
    @BindView(R.id.rl_notify_bell)
    RelativeLayout rlNotifyBell;

    private Unbinder unbinder;
    /**
     * Null until loadChannels runs; after setupViewPager, holds only the channels that got a page,
     * in pager order.
     */
    private List<ChannelItem> channelItems;
    /**
     * Child pages, index for index with channelItems and titles; replaced with a new list by each
     * loadChannels.
     */
    private List<Fragment> fragments;
    private Context context;
    /**
     * Tab titles handed to the adapter, filled by addChannelFragment in the same order as
     * fragments.
     */
    private List<String> titles = new ArrayList<>();

    /**
     * True while a channel load is in flight or has finished; only a failed load sets it back to
     * false.
     */
    private boolean loaded = false;
    /**
     * Set in onViewCreated; onLazyLoad waits for it because loading needs the bound views and
     * context.
     */
    private boolean viewCreated = false;
    private boolean needsRefresh = false;

    private SusPagerAdapter pagerAdapter;
    /**
     * Kept so onDestroy can unsubscribe a channel request that has not finished.
     */
    private Subscription channelSubscription;

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.pgc_fragment_home, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        // context is the host activity, read by the title bar, the badge and every later load.
        context = getActivity();
        viewCreated = true;
        // isVisibleToUser comes from BaseFragment; when the fragment is already visible as its
        // view is created this starts the load, otherwise onLazyLoad does it later.
        if(!loaded && isVisibleToUser) {
            loadChannels();
        }

        // Both calls use the bound views and context, so they must come after bind and after
        // context is set.
        setupTitleBar();
        refreshBadge();
    }

    @Override
    protected void onLazyLoad() {
        // A lazy-load call that arrives before onViewCreated does nothing; onViewCreated then
        // starts the load itself if the fragment is visible.
        if(!loaded && viewCreated) {
            loadChannels();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause so the analytics page time covers only the resumed
        // period.
        MobclickAgent.onPageStart("HomeFragment");
    }

    @Override
    public void onPause() {
        super.onPause();

        if(needsRefresh) {
            if(viewPager != null && viewPager.getAdapter() != null) {
                viewPager.getAdapter().notifyDataSetChanged();
                needsRefresh = false;
            }
        }

        MobclickAgent.onPageEnd("HomeFragment");
    }

    private void refreshBadge() {
        // The badge shows the number of pushes the cache reports as not yet shown; for example 5
        // shows "5" and 0 hides the badge.
        long count = new PushHistoryCache(context.getApplicationContext()).unshownPushCount();
        if(count > 0) {
            tvBadge.setVisibility(View.VISIBLE);
            // Counts of 100 or more show "99+".
            if(count > 99) {
                tvBadge.setText("99+");
            } else {
                tvBadge.setText(count + "");
            }
        } else {
            tvBadge.setVisibility(View.GONE);
        }
    }

    private void loadChannels() {
        // Set before the request, so the visibility hooks do not start a second one; a failed load
        // clears it, so the next time the fragment is shown it tries again.
        loaded = true;
        // New lists replace the old ones, so pages from an earlier load are not reused.
        fragments = new ArrayList<>();
        channelItems = new ArrayList<>();
        channelItems.clear();
        fragments.clear();

        ChannelDataRepository channelRepo = new ChannelDataRepository(context);
        // Asks for channels with first argument 1 and the skin language, on the io scheduler, and
        // delivers the list on the main thread where setupViewPager touches views.
        channelSubscription = channelRepo.getChannelDataByLang(1, LangUtils.getSkinLang(context))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<List<ChannelItem>>() {
                    @Override
                    protected void onResponse(List<ChannelItem> channels) {
                        // The response replaces channelItems; setupViewPager then narrows it to
                        // channels that have an id.
                        channelItems = channels;
                        setupViewPager();
                    }

                    @Override
                    protected void onFailure(Exception e) {
                        loaded = false;
                    }
                });
    }

    /**
     * Shows the image title and the bell only when the package constant equals this one value; any
     * other value shows APP_NAME as text and hides the bell.
     */
    public void setupTitleBar() {
        if (TextUtils.equals(Constants.APP_PACKAGENAME, "buzz.bazzar")) {
            ivTitleBar.setVisibility(View.VISIBLE);
            tvTitleBar.setVisibility(View.GONE);
            rlNotifyBell.setVisibility(View.VISIBLE);
        } else {
            ivTitleBar.setVisibility(View.GONE);
            tvTitleBar.setVisibility(View.VISIBLE);
            tvTitleBar.setText(Constants.APP_NAME);
            rlNotifyBell.setVisibility(View.GONE);
        }

        ivBell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opening the push history hides the badge at once and reports an entry event; the
                // count itself is recomputed only in refreshBadge.
                AppRouter.openPushHistory();
                tvBadge.setVisibility(View.GONE);
                new ReportLoggerBuilder().build(context).reportLog("p_h_enter", "", "1");

            }

        });

        ivInviteFriend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppRouter.openAwardContacts();
            }
        });
    }

    private void setupViewPager() {
        // titles is cleared because the same list is reused; fragments was already recreated by
        // loadChannels.
        titles.clear();
        // Channels without an id are skipped, and channelItems keeps only the channels that got a
        // page, so pager positions are positions in channelItems.
        List<ChannelItem> pagedChannels = new ArrayList<>();
        for (ChannelItem item : channelItems) {
            if (item.getChannelId() != null) {
                addChannelFragment(fragments, item);
                pagedChannels.add(item);
            }
        }
        channelItems = pagedChannels;

        // getItem and getPageFragment both read fragments by position, so replacing an element of
        // fragments changes the page the adapter serves.
        pagerAdapter = new SusPagerAdapter(getChildFragmentManager(), titles) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getItemPosition(Object object) {
                // POSITION_NONE makes each notifyDataSetChanged drop and re-create every page,
                // which is how a fragment swapped in by onEvent gets shown.
                return POSITION_NONE;
            }

            @Override
            protected Fragment getPageFragment(int position) {
                return fragments.get(position);
            }
        };

        viewPager.setAdapter(pagerAdapter);
        // Keeps every channel page alive off screen; with 6 channels all 6 pages stay created
        // instead of one on each side.
        viewPager.setOffscreenPageLimit(fragments.size());
        tabLayout.setViewPager(viewPager);
        // Runs the page-selected handling once for the current tab, since no page change has fired
        // for it yet.
        tabLayout.onPageSelected(tabLayout.getCurrentTab());
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Choosing another tab releases the shared video player, so a video in one channel
                // stops when another is shown.
                VideoPlayerManager.getInstance().releaseVideoPlayer();
            }
            // Indexes channelItems by tab position; both hold only the channels with an id.
            @Override public void onTabReselect(int position) {
                //ask the channel of the reselected tab to refresh
                EventBus.getInstance().post(new ArticleEvent("tab_refresh",
                        channelItems.get(position).getChannelId()));
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Page changes in the pager release the player too, alongside the tab listener
                // above.
                VideoPlayerManager.getInstance().releaseVideoPlayer();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    private void addChannelFragment(List<Fragment> fragments, ChannelItem item) {
        // Only the first page added in a load gets forceLoad true; every later page gets false.
        boolean firstFragment = fragments.size() == 0;
        // For this type the channel id is published in Constants.LOCAL_CID, and the page chosen
        // depends on whether a city is saved under sp_local_city.
        if(item.getChannelType() == 3) {
            //local
            Constants.LOCAL_CID = item.getChannelId();
            String localCityStr = SharedPrefUtil.getString(context, "sp_local_city", null);
            // With no saved city the local page is shown under the channel's own name, and no
            // forceLoad or cval is passed.
            if(TextUtils.isEmpty(localCityStr)) {
                fragments.add((BaseFragment) ARouter.getInstance()
                        .build("/pgc/fragment/local")
                        .withString("cid", item.getChannelId())
                        .navigation(context));
                titles.add(item.getName());
            } else {
                // A saved city is read back from JSON; its id becomes cval and its title becomes
                // the tab title, falling back to the channel name when parsing yields null.
                CityBean city = new Gson().fromJson(localCityStr, CityBean.class);
                fragments.add((BaseFragment) ARouter.getInstance()
                        .build("/pgc/fragment/news/ArticleList")
                        .withString("cid", item.getChannelId())
                        .withBoolean("forceLoad", firstFragment)
                        .withString("cval", city == null ? null : String.valueOf(city.getId()))
                        .navigation(context));
                titles.add(city == null ? item.getName() : city.getTitle());
            }
        } else {
            // Only showType 2 together with serverRoute 2 gets the video page; any other pair gets
            // the article list.
            if(item.getShowType() == 2 && item.getServerRoute() == 2) {
                fragments.add((BaseFragment) ARouter.getInstance()
                        .build("/video/videofragment")
                        .withString("cid", item.getChannelId())
                        .withBoolean("forceLoad", firstFragment)
                        .navigation(context));
            } else {
                fragments.add((BaseFragment) ARouter.getInstance()
                        .build("/pgc/fragment/news/ArticleList")
                        .withString("cid", item.getChannelId())
                        .withBoolean("forceLoad", firstFragment)
                        .navigation(context));
            }
            // Each branch adds exactly one title per fragment, keeping titles aligned with
            // fragments.
            titles.add(item.getName());
        }
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    @Override
    protected void onEvent(ArticleEvent event) {
        // Acts only on a bottom_refresh with no channel id while this fragment is visible; it
        // re-posts the event carrying the visible child's channel id, and that re-post has an id,
        // so this check skips it when it comes back.
        if(TextUtils.equals(event.getAction(), "bottom_refresh") && getUserVisibleHint()
                && TextUtils.isEmpty(event.getChannelId())){
            //forward the refresh to the visible channel fragment
            if (fragments != null) {
                for (int i = 0; i < fragments.size(); i++) {
                    if (fragments.get(i) != null && fragments.get(i).getUserVisibleHint()) {
                        EventBus.getInstance().post(new ArticleEvent("bottom_refresh",
                                channelItems.get(i).getChannelId()));
                    }
                }
            }
        }
        if(TextUtils.equals(event.getAction(), "update_push_number")) {
            // Posted with runOnUiThread so the badge views are touched on the UI thread whatever
            // thread posted the event.
            activity.runOnUiThread(
                    new Runnable() {
                        @Override
                        public void run() {
                            refreshBadge();
                        }
                    }
            );
        } else if (TextUtils.equals(event.getAction(), "rx_city_select")){
            // rename the local tab and reload its channel for the selected city
            String cid = event.getChannelId();
            CityBean city = (CityBean) event.getData();
            // The tab position is found through channelItems, whose order matches the tabs.
            int pos = indexOfChannel(cid);
            if (city != null) {
                tabLayout.getTitleView(pos).setText(city.getTitle());
                // Saved under the same key addChannelFragment reads, so the next channel load
                // builds this city's page.
                SharedPrefUtil.saveString(context, "sp_local_city", JSON.toJSONString(city));
            }
            // Unlike the first setup, the replacement page always gets forceLoad true, with the
            // new city's id as cval.
            BaseFragment frag = (BaseFragment) ARouter.getInstance()
                    .build("/pgc/fragment/news/ArticleList")
                    .withString("cid", cid)
                    .withString("cval", city == null ? null : String.valueOf(city.getId()))
                    .withBoolean("forceLoad", true)
                    .navigation(context);
            // Swapping the element and then calling notifyDataSetChanged, with getItemPosition
            // returning POSITION_NONE, makes the pager drop the old page and ask getItem for this
            // one.
            fragments.set(pos, frag);
            pagerAdapter.notifyDataSetChanged();
        } else if (TextUtils.equals(event.getAction(), "rx_city_change")) {
            String cid = event.getChannelId();
            CityBean city = (CityBean) event.getData();
            int pos = indexOfChannel(cid);
            if (city != null) {
                tabLayout.getTitleView(pos).setText(city.getTitle());
                SharedPrefUtil.saveString(context, "sp_local_city", JSON.toJSONString(city));
            }
        }
    }

    @Override
    public void onDestroy() {
        // Drops a channel load still on its way, then unbinds before the superclass destroy; the
        // bound views are null from then on.
        if (channelSubscription != null) {
            channelSubscription.unsubscribe();
        }
        unbinder.unbind();
        super.onDestroy();
    }

    /**
     * Returns the first index whose channel id equals cid, or -1; channelItems holds no channel with
     * a null id.
     */
    private int indexOfChannel(String cid) {
        int pos = -1;
        for(int i = 0; i < channelItems.size(); i++) {

            // A null cid matches nothing, since equals is called on the stored id.
            if(channelItems.get(i).getChannelId().equals(cid)) {
                pos = i;
                break;
            }
        }
        return pos;
    }
}
