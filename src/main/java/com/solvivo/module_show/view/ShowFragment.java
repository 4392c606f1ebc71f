/*
 * Shows the show feed as a two-column grid that loads lazily, on pull-down and on a re-tap of the
 * tab. onViewCreated wires the views, onLazyLoad creates the adapter and starts the first request,
 * and load fetches the list on an IO thread and hands it to the adapter on the main thread. Every
 * request's subscription goes into one CompositeSubscription, which onDestroyView clears along
 * with the adapter, so a later onLazyLoad builds a new adapter and loads again. A tap saves the
 * whole current list as JSON before opening the detail screen at that index.
 */
package com.solvivo.module_show.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.solvivo.lib_apidata.entities.BaseEntity;
import com.solvivo.lib_apidata.entities.feed.NewsFeedItem;
import com.solvivo.lib_apidata.entities.ugcbean.Page;
import com.solvivo.lib_apidata.http.ApiClient;
import com.solvivo.lib_apidata.http.DefaultSubscriber;
import com.solvivo.lib_apidata.repository.PgcRepository;
import com.solvivo.lib_apidata.utils.SharedPrefUtil;
import com.solvivo.lib_common.ImageLoader.ImageLoaderManager;
import com.solvivo.lib_common.base.BaseFragment;
import com.solvivo.lib_common.base.BaseRVAdapter;
import com.solvivo.lib_common.base.BaseViewHolder;
import com.solvivo.lib_common.event.ArticleEvent;
import com.solvivo.lib_common.router.AppRouter;
import com.solvivo.module_show.R;

import java.util.ArrayList;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * The show tab of the main screen: the short videos of the show feed. A tap opens the swipe feed
 * at that video, which reads the list from the "json" preference.
 */
@Route(path = "/show/showfragment")
public class ShowFragment extends BaseFragment {

    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private ShowListAdapter adapter;
    /**
     * Holds the requests in flight so that onDestroyView can unsubscribe them before the views
     * they touch are dropped.
     */
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.show_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        refreshLayout = view.findViewById(R.id.refresh_layout);
        recyclerView = view.findViewById(R.id.rv_show);
        // Two columns, each item in one cell, since no span size lookup is set.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-down asks for the PULL_DOWN mode; the spinner that the gesture shows is
                // stopped in load's callbacks.
                load(PgcRepository.PULL_DOWN);
            }
        });
    }

    @Override
    protected void onLazyLoad() {
        // The adapter doubles as a loaded-once flag: only the first lazy load after the view is
        // created builds it and starts a request with the spinner showing.
        if (adapter == null) {
            adapter = new ShowListAdapter();
            recyclerView.setAdapter(adapter);
            refreshLayout.setRefreshing(true);
            load(PgcRepository.AUTO_REFRESH);
        }
    }

    /**
     * The show feed of every channel; a refresh gives its first page.
     */
    private void load(String mode) {
        // Asks getPgcVideoList for type "show" with an empty second argument and the given mode.
        // The network call runs on the IO scheduler and the callbacks run on the main thread,
        // where the views may be touched.
        subscriptions.add(ApiClient.getService(getActivity()).getPgcVideoList("show", "", mode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<BaseEntity<Page<NewsFeedItem>>>() {
                    @Override
                    protected void onResponse(BaseEntity<Page<NewsFeedItem>> result) {
                        // A response with no data or no list leaves the grid as it was; otherwise
                        // this page goes to the adapter through setData.
                        if (result.getData() != null && result.getData().getList() != null) {
                            adapter.setData(result.getData().getList());
                        }
                        // The spinner is stopped in both callbacks, success and failure alike.
                        refreshLayout.setRefreshing(false);
                    }

                    @Override
                    protected void onFailure(Exception e) {
                        // A failed request keeps whatever the grid already shows.
                        refreshLayout.setRefreshing(false);
                    }
                }));
    }

    private void openSwipeFeed(int position) {
        // The detail screen gets only a position, and the list itself travels through the "json"
        // preference. It must therefore be written before the screen opens, and the index refers
        // to this serialized list.
        SharedPrefUtil.saveString(getActivity(), "json", JSON.toJSONString(adapter.getData()));
        AppRouter.openShowNewDetail("detail", position, false);
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    /**
     * A second tap on the tab reloads the list while it is shown.
     */
    @Override
    protected void onEvent(ArticleEvent event) {
        // All three conditions must hold: an adapter, a visible fragment and the type
        // "bottom_refresh". For example, a bottom_refresh while another tab is showing is ignored.
        // The scroll to the top comes first, so the reloaded first page is seen from its start.
        if (adapter != null && isVisibleToUser && "bottom_refresh".equals(event.getType())) {
            recyclerView.scrollToPosition(0);
            refreshLayout.setRefreshing(true);
            load(PgcRepository.PULL_DOWN);
        }
    }

    @Override
    public void onDestroyView() {
        // Unsubscribes pending requests so their callbacks do not touch views of the destroyed
        // layout. clear, unlike unsubscribe, keeps the CompositeSubscription usable for the next
        // view.
        subscriptions.clear();
        // Resetting the adapter makes the next onLazyLoad build a fresh one and load again.
        adapter = null;
        super.onDestroyView();
    }

    private class ShowListAdapter extends BaseRVAdapter<NewsFeedItem, BaseViewHolder> {

        ShowListAdapter() {
            // Starts with an empty list; rows appear only after load's response calls setData.
            super(getActivity(), new ArrayList<NewsFeedItem>());
        }

        @Override
        protected int getItemLayout(int position) {
            return R.layout.show_item_list;
        }

        @Override
        public void onBindData(BaseViewHolder holder, NewsFeedItem item, final int position) {
            ImageView cover = holder.itemView.findViewById(R.id.iv_show_cover);
            // Only the first cover is shown; when there is none, no image load is started for this
            // row.
            if (item.getCovers() != null && item.getCovers().size() > 0) {
                ImageLoaderManager.with(getActivity()).loadImage(item.getCovers().get(0).getUrl(), cover);
            }
            ((TextView) holder.itemView.findViewById(R.id.tv_show_title)).setText(item.getTitle());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The bind-time position is passed on as the index into the list saved under
                    // "json".
                    openSwipeFeed(position);
                }
            });
        }
    }
}
