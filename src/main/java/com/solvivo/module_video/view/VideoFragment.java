package com.solvivo.module_video.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.solvivo.lib_apidata.cache.ChannelCache;
import com.solvivo.lib_apidata.cache.MkitAdCache;
import com.solvivo.lib_apidata.entities.BaseEntity;
import com.solvivo.lib_apidata.entities.channel.ChannelItem;
import com.solvivo.lib_apidata.entities.feed.NewsFeedItem;
import com.solvivo.lib_apidata.entities.ugcbean.Page;
import com.solvivo.lib_apidata.http.DefaultSubscriber;
import com.solvivo.lib_apidata.repository.PgcRepository;
import com.solvivo.lib_apidata.utils.LangUtils;
import com.solvivo.lib_common.base.BaseFragment;
import com.solvivo.lib_common.event.ArticleEvent;
import com.solvivo.lib_common.event.EventBus;
import com.solvivo.lib_mkit_advertise.adapterwrapper.AdAdapterWrapper;
import com.solvivo.module_video.R;

import java.util.ArrayList;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * The video tab of the main screen: the video channel's feed (VideoListAdapter) with the feed's
 * ad rows, pull-down refresh, load more at the end, and a refresh when the tab is tapped again.
 * Rows that the detail screens or the row's own menu change or remove are updated here.
 */
@Route(path = "/video/videofragment")
public class VideoFragment extends BaseFragment {

    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private VideoListAdapter adapter;
    private AdAdapterWrapper adAdapter;
    private String channelId;
    private boolean loading;
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.video_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        refreshLayout = view.findViewById(R.id.refresh_layout);
        recyclerView = view.findViewById(R.id.rv_video);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                load(PgcRepository.PULL_DOWN);
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView list, int dx, int dy) {
                if (dy > 0 && !recyclerView.canScrollVertically(1)) {
                    load(PgcRepository.PULL_UP);
                }
            }
        });
    }

    /**
     * The feed is built and loaded the first time the tab is shown: the channel list has been
     * fetched by then.
     */
    @Override
    protected void onLazyLoad() {
        if (adapter == null) {
            channelId = videoChannelId();
            adapter = new VideoListAdapter(getActivity(), new ArrayList<NewsFeedItem>());
            adAdapter = new AdAdapterWrapper(getActivity(), adapter);
            adAdapter.configure(new MkitAdCache(getActivity()).queryAdChannelConfigByLocationAndChannel(1, channelId), channelId);
            recyclerView.setAdapter(adAdapter);
            refreshLayout.setRefreshing(true);
            load(PgcRepository.AUTO_REFRESH);
        }
    }

    /**
     * The channel that the video list shows (show type 2 served by route 2, as the channel home
     * tells them apart), or all videos when the channel list is not there yet.
     */
    private String videoChannelId() {
        for (ChannelItem item : new ChannelCache(getActivity()).getChannelDataByLang(1, LangUtils.getSkinLang(getActivity()))) {
            if (item.getShowType() == 2 && item.getServerRoute() == 2) {
                return item.getChannelId();
            }
        }
        return "";
    }

    /**
     * A refresh puts the first page in place of the list; pull-up adds the next page. When a
     * refresh ends the main screen's tab spinner is stopped ("bottom_refresh_c").
     */
    private void load(final String mode) {
        if (loading) {
            return;
        }
        loading = true;
        subscriptions.add(new PgcRepository(getActivity()).queryPgcVideoList(mode, channelId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<BaseEntity<Page<NewsFeedItem>>>() {
                    @Override
                    protected void onResponse(BaseEntity<Page<NewsFeedItem>> result) {
                        if (result.getData() != null && result.getData().getList() != null) {
                            if (TextUtils.equals(mode, PgcRepository.PULL_UP)) {
                                adapter.addData(result.getData().getList());
                            } else {
                                adapter.setData(result.getData().getList());
                            }
                        }
                        loaded(mode);
                    }

                    @Override
                    protected void onFailure(Exception e) {
                        loaded(mode);
                    }
                }));
    }

    private void loaded(String mode) {
        loading = false;
        if (!TextUtils.equals(mode, PgcRepository.PULL_UP)) {
            refreshLayout.setRefreshing(false);
            EventBus.getInstance().post(new ArticleEvent("bottom_refresh_c"));
        }
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    /**
     * Positions in the update events are the rows of the list as shown, ads included; the ad
     * wrapper maps them to the feed's items.
     */
    @Override
    protected void onEvent(ArticleEvent event) {
        if (adapter == null) {
            return;
        }
        switch (event.getType()) {
            case "bottom_refresh":
                if (isVisibleToUser) {
                    recyclerView.scrollToPosition(0);
                    refreshLayout.setRefreshing(true);
                    load(PgcRepository.PULL_DOWN);
                }
                break;
            case "update_remove":
                if (TextUtils.equals(channelId, event.getChannelId())) {
                    adAdapter.removeItem(event.getPosition());
                }
                break;
            case "update_update":
                if (TextUtils.equals(channelId, event.getChannelId())) {
                    adAdapter.setItem(event.getData(), event.getPosition());
                }
                break;
        }
    }

    @Override
    public void onDestroyView() {
        subscriptions.clear();
        loading = false;
        adapter = null;
        super.onDestroyView();
    }
}
