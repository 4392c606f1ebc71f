/*
 * Shows one category's article feed as a list with pull-to-refresh, paging on scroll, ad rows from
 * a wrapping adapter, an optional video header and dislike removal. Route arguments are injected
 * in onCreateView. initAndLoad then builds the adapters and starts loading; onViewCreated calls it
 * when forceLoad is set, and the lazy-load callback calls it once the view exists. Every request
 * goes through loadArticles, which throttles and calls the view model. Results come back through
 * the view-model observers, which fill the adapter, show a sliding notice and stop the spinner.
 * Bus events drive refreshes, row edits, video pause and resume, and city changes.
 */
package com.solvivo.module_pgc.view;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.solvivo.lib_apidata.Constants;
import com.solvivo.lib_apidata.cache.MkitAdCache;
import com.solvivo.lib_apidata.entities.advertisement.MkitAdChannelConfig;
import com.solvivo.lib_apidata.entities.channel.CityBean;
import com.solvivo.lib_apidata.entities.feed.NewsFeedItem;
import com.solvivo.lib_apidata.http.LifecycleObserver;
import com.solvivo.lib_common.ImageLoader.ImageLoaderManager;
import com.solvivo.lib_common.event.ArticleEvent;
import com.solvivo.lib_common.event.EventBus;
import com.solvivo.lib_common.base.BaseFragment;
import com.solvivo.lib_common.listener.DebouncedClickListener;
import com.solvivo.lib_common.utils.LikeUtil;
import com.solvivo.lib_common.widget.DislikePopup;
import com.solvivo.lib_common.widget.MultiSwipeRefreshLayout;
import com.solvivo.lib_common.widget.RelatedLinearLayoutManager;
import com.solvivo.lib_common.widget.recyclerview.MkitRecyclerView;
import com.solvivo.lib_ijkplayer.player.IjkVideoView;
import com.solvivo.lib_ijkplayer.player.VideoPlayerManager;
import com.solvivo.lib_mkit_advertise.adapterwrapper.AdAdapterWrapper;
import com.solvivo.module_pgc.R;
import com.solvivo.module_pgc.listener.OnPgcItemClickListener;
import com.solvivo.module_pgc.viewmodel.PgcListViewModel;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/pgc/fragment/news/ArticleList")
public class ArticleListFragment extends BaseFragment {
    /**
     * The hosting activity, taken in onCreate and null until then; the ad cache, layout manager
     * and image loader use it.
     */
    private Context context;
    private PgcListViewModel listViewModel;
    private Unbinder unbinder;

    @Autowired
    String categoryId;
    @Autowired
    boolean forceLoad;
    @Autowired
    String channelValue;

    @BindView(R.id.refreshlayout)
    MultiSwipeRefreshLayout mRefreshLayout;

    @BindView(R.id.rv_news)
    MkitRecyclerView mRecyclerView;

    /**
     * Wraps articleAdapter and is the adapter set on the list, so positions from clicks and events
     * are its positions, which can include header and footer rows; getDataPosition maps them to
     * article indexes. It is built in setupRecyclerView, so it is null before the first load.
     */
    AdAdapterWrapper adAdapter;

    @BindView(R.id.placeHolder)
    ImageView mPlaceHolder;

    @BindView(R.id.tv_notify)
    TextView mNotifyText;

    @BindView(R.id.stub_net_error)
    ViewStub stubNetError;

    @BindView(R.id.location_layout)
    RelativeLayout mLocationLayout;

    /**
     * Filled when the network-error stub is first inflated; while it is null, updateNetErrorView
     * inflates the stub on demand.
     */
    private LinearLayout netErrorLayout;
    private ImageView netErrorRefreshButton;

    /**
     * Articles in the last non-empty list received (the "last read" row is none). A new list with
     * as many is read as "no more articles", and the difference is shown as the count of new items.
     */
    private int loadedItemCount;
    private ArticleListAdapter articleAdapter;
    /**
     * Created in onCreateView on the main thread; it runs the delayed notice-hide step and is
     * emptied in onDestroyView.
     */
    private Handler uiHandler;
    /**
     * True from a scroll-triggered page request until its result, its network error or a throttled
     * call ends it. While it is true the loading footer is shown and no further page request
     * starts.
     */
    private boolean loadingMore = false;

    /**
     * Guards initAndLoad so the lazy-load callback and forceLoad together run it only once per
     * view of the fragment.
     */
    private boolean dataRequested = false;

    /**
     * Set once the views are bound; onLazyLoad waits for it because initAndLoad needs the bound
     * views.
     */
    private boolean viewCreated = false;
    /**
     * Time of the last request actually sent, for the 200 ms throttle in loadArticles.
     */
    private long lastRefreshTime = 0;
    /**
     * Load type of the last request sent; the list observer reads it to skip the new-items count
     * after a page load.
     */
    private String lastLoadType;

    /**
     * Created on first use and reused for later dislike taps.
     */
    private DislikePopup dislikePopup;

    /**
     * Given to the article adapter; it handles a row's dislike button and the last-read row.
     */
    OnPgcItemClickListener itemClickListener = new OnPgcItemClickListener() {
        @Override
        public void onDislikeClick(View view, Object data, int position) {
            NewsFeedItem feedItem = (NewsFeedItem) data;
            showDislikePopup(view, feedItem.getUuid(), feedItem.getCid(), feedItem.getAtype(), feedItem.getSourceId(), position);
        }

        @Override
        public void onLastReadClick() {
            mRefreshLayout.setRefreshing(true);
            loadArticles("pulldown", 2);
            mRecyclerView.scrollToPosition(0);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Injection fills categoryId, forceLoad and channelValue from the arguments before
        // onViewCreated reads them.
        ARouter.getInstance().inject(this);
        View root = inflater.inflate(R.layout.pgc_fragment_list, container, false);
        uiHandler = new Handler();
        return root;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come before initAndLoad, which uses the bound list and refresh layout.
        unbinder = ButterKnife.bind(this, view);
        viewCreated = true;
        // With forceLoad the list loads as soon as the view exists, without waiting for the
        // lazy-load callback; initAndLoad then clears the flag.
        if(forceLoad) {
            initAndLoad();
        }

        // The city bar shows when a channel value came in or the category is the local one.
        if(!TextUtils.isEmpty(channelValue) || TextUtils.equals(categoryId, Constants.LOCAL_CID)) {
            mLocationLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onLazyLoad() {
        // Both checks are needed: the views must be bound, and no load may already be set up for
        // this view.
        if(viewCreated && !dataRequested) {
            initAndLoad();
        }
    }

    /**
     * Marks the load as requested first so a later lazy-load call does not rebuild the adapters.
     * The view model must be in place before loadArticles, which calls it; it and its observers,
     * which outlive the view, are set up once per fragment.
     */
    private void initAndLoad() {
        dataRequested = true;
        forceLoad = false;
        if (listViewModel == null) {
            listViewModel = ViewModelProviders.of(this).get(PgcListViewModel.class);
            observeViewModel();
        }
        // Each call builds new adapters and listeners on the current list view, which is why
        // dataRequested allows only one call per view.
        setupRecyclerView();
        setupRefreshLayout();

        // The first request is an autorefresh in mode 0, so its result shows the count of new
        // items.
        loadArticles("autorefresh", 0);
    }

    private void setupRefreshLayout() {
        if (mRefreshLayout != null) {
            mRefreshLayout.setColorSchemeResources(R.color.theme, R.color.cherry);
            mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // A swipe sends a pulldown in mode 0.
                    loadArticles("pulldown", 0);
                    mRefreshLayout.setRefreshing(true);
                }
            });
        }
    }

    private void setupRecyclerView() {
        ArrayList<NewsFeedItem> articles = new ArrayList<>();
        // The adapter starts empty; articles arrive through the list observer's setData.
        articleAdapter = new ArticleListAdapter(this, articles);

        adAdapter = new AdAdapterWrapper(getActivity(), articleAdapter);
        // Ad slots for this category come from the cached channel config, looked up with location
        // 1.
        MkitAdChannelConfig config = new MkitAdCache(context).queryAdChannelConfigByLocationAndChannel(1, categoryId);
        adAdapter.configure(config, categoryId);

        articleAdapter.setItemClickListener(itemClickListener);

        mRecyclerView.setLayoutManager(new RelatedLinearLayoutManager(context));
        mRecyclerView.setAdapter(adAdapter);

        // When a row leaves the window its video player is released, unless that player is in full
        // screen.
        mRecyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {

            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                IjkVideoView playerView = view.findViewById(R.id.ijk_video_view);
                if(playerView != null && !playerView.isFullScreen()) {
                    playerView.release();
                }
            }
        });

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            int childCount, itemCount, lastVisibleItem;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Image loads pause while the list moves and resume once it is idle.
                if(newState == RecyclerView.SCROLL_STATE_IDLE) {
                    ImageLoaderManager.resumeRequests(context);
                } else {
                    ImageLoaderManager.pauseRequests(context);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // delta of y
                if(dy > 0) {
                    // Only downward scrolls check for paging.
                    RelatedLinearLayoutManager layoutManager = (RelatedLinearLayoutManager) recyclerView.getLayoutManager();
                    childCount = layoutManager.getChildCount();
                    itemCount = layoutManager.getItemCount();
                    lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                    // Paging starts once the visible child count plus the last visible position
                    // reaches the item count. With 6 children, last visible 14 and 20 items, 6 +
                    // 14 = 20 fires, about one screen before the end. loadingMore blocks a second
                    // request until the first one ends.
                    if (!loadingMore && (childCount + lastVisibleItem >= itemCount)) {
                        loadingMore = true;
                        // The footer row shows loading and is removed when the page ends.
                        adAdapter.addFooter(R.layout.item_loading);
                        loadArticles("pullup", 0);
                    }
                }
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        mLocationLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the city bar opens the local-city page.
                ARouter.getInstance().build("/pgc/activity/local").navigation();
            }
        });
    }

    private void loadArticles(String loadType, int mode) {
        // An award_refresh event goes out on every call, including one the throttle drops.
        EventBus.getInstance().post(new ArticleEvent("award_refresh"));

        // The video list is requested only for the one package name checked here, only on
        // autorefresh and only outside the local category; its result drives the header.
        if(TextUtils.equals(Constants.APP_PACKAGENAME, "videos.share.rozdhan") && TextUtils.equals(loadType, "autorefresh")) {
            if(!TextUtils.equals(categoryId, Constants.LOCAL_CID)) {
                listViewModel.loadVideoItems(categoryId, channelValue);
            }
        }

        long now = System.currentTimeMillis();
        // Throttle. A second call within 200 ms sends nothing, but loadingMore is reset (and its
        // footer dropped) so paging can fire again.
        if(now - lastRefreshTime > 200) {
            // A page load shows its footer instead of the top spinner.
            if(!TextUtils.equals(loadType, "pullup")) {
                mRefreshLayout.setRefreshing(true);
            }
            lastRefreshTime = now;
            // lastLoadType is recorded only for requests that are actually sent.
            lastLoadType = loadType;
            // The mode is sent as text. Mode 0 is used by the swipe, first-load, retry and
            // city-change reloads; the tab, last-read and bottom refreshes use modes 1, 2 and 4.
            listViewModel.loadArticles(loadType, categoryId, String.valueOf(mode), channelValue);
        } else {
            adAdapter.removeFooter();
            loadingMore = false;
        }
    }

    @Override
    public void onDestroyView() {
        // Pending notice-hide runs are dropped because they animate views that are about to be
        // unbound.
        uiHandler.removeCallbacksAndMessages(null);
        if(listViewModel != null) {
            listViewModel.release();
        }
        // After this the bound views are null; the posted scroll in the list observer checks for
        // that.
        unbinder.unbind();
        // A new view (a pager's page shown again) gets new adapters and loads its list afresh.
        dataRequested = false;
        loadingMore = false;
        loadedItemCount = 0;
        // Clearing the layout makes updateNetErrorView inflate the new view's stub.
        netErrorLayout = null;
        super.onDestroyView();
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    @Override
    protected void onEvent(ArticleEvent event) {
        // Only events for this category that carry a non-negative position are handled; all others
        // are ignored.
        if (TextUtils.equals(categoryId, event.getChannelId()) && event.getPosition() >= 0) {
            switch (event.getType()) {
                // loadArticles turns the spinner on by itself unless the call is throttled.
                case "bottom_refresh":
                    loadArticles("pulldown", 4);
                    mRecyclerView.scrollToPosition(0);
                    break;
                case "tab_refresh":
                    mRefreshLayout.setRefreshing(true);
                    loadArticles("pulldown", 1);
                    mRecyclerView.scrollToPosition(0);
                    break;
                // Positions from the event are wrapper positions, and the data index is taken
                // before removeItem shifts them.
                case "update_remove":
                    // Mode 3 shows the hint as plain text, as every mode except 0 does.
                    showNotifyText(3, getResources().getString(R.string.reducerelated));
                    int removePosition = adAdapter.getDataPosition(event.getPosition());
                    adAdapter.removeItem(event.getPosition());
                    // The view model's list is edited in place to match the adapter, and left
                    // alone when it holds no list.
                    if(listViewModel.getArticles().getValue() != null) {
                        listViewModel.getArticles().getValue().remove(removePosition);
                    }
                    break;
                case "update_update":
                    // The adapter row is replaced first, and the data index is then taken from the
                    // same wrapper position.
                    adAdapter.setItem(event.getData(), event.getPosition());
                    if(listViewModel.getArticles().getValue() != null) {
                        int position = adAdapter.getDataPosition(event.getPosition());
                        listViewModel.getArticles().getValue().set(position, (NewsFeedItem) event.getData());
                    }
                    // falls through
                case "RX_AD_SHOW":
                    // While an ad shows, the current video pauses; update_update ends here too.
                    IjkVideoView currentPlayer = VideoPlayerManager.getInstance().getCurrentVideoView();
                    if (currentPlayer != null) {
                        currentPlayer.pause();
                    }
                    break;
                case "RX_AD_CLOSED":
                    IjkVideoView playerView = VideoPlayerManager.getInstance().getCurrentVideoView();
                    // The paused video resumes when the ad closes.
                    if (playerView != null) {
                        playerView.resume();
                    }
                    break;
                // Switching city stores the new city id as channelValue and reloads with it; the
                // new city's list is counted afresh.
                case "rx_city_change":
                    channelValue = String.valueOf(((CityBean)(event.getData())).getId());
                    loadedItemCount = 0;
                    loadArticles("autorefresh", 0);
                    break;
            }
        }
    }

    private void showDislikePopup(View anchorView, String uuid, String cid, int atype, int sourceId, int position) {
        // On API levels N and JELLY_BEAN_MR2 no popup is shown and the dislike applies at once.
        if(Build.VERSION.SDK_INT == Build.VERSION_CODES.N || Build.VERSION.SDK_INT == Build.VERSION_CODES.JELLY_BEAN_MR2) {
            dislikeArticle(uuid, cid, atype, sourceId, position);
		} else {
            try{
                if(dislikePopup == null) {
                    dislikePopup = new DislikePopup(getActivity());
                }
                dislikePopup.show(anchorView);
                // The listener is replaced on every show, so a tap applies to the row that opened
                // the popup this time.
                dislikePopup.setOnDislikePopupClickListener(new DislikePopup.OnDislikePopupClickListener() {
                    @Override
                    public void onDislikeClick(View view) {
                        dislikeArticle(uuid, cid, atype, sourceId, position);
                    }
                });
            }catch(Exception e){
               // If showing the popup throws, the dislike applies directly.
               dislikeArticle(uuid, cid, atype, sourceId, position);
        }

    }
    }

    /**
     * As on the event path, the data index is taken before removeItem shifts the positions.
     */
    private void dislikeArticle(String uuid, String cid, int atype, int sourceId, int position) {
        // The dislike is reported before the row is removed.
        LikeUtil.reportDislike(context, uuid, cid, atype, sourceId);
        int removePosition = adAdapter.getDataPosition(position);
        adAdapter.removeItem(position);
        if(listViewModel.getArticles().getValue() != null) {
            listViewModel.getArticles().getValue().remove(removePosition);
        }
        // Mode 1 shows the hint as plain text.
        showNotifyText(1, getResources().getString(R.string.reducerelated));
    }

    private void observeViewModel() {
        // Observers are tied to the fragment's lifecycle, not the view's, and initAndLoad adds
        // them once per fragment.
        listViewModel.getArticles().observe(this, new LifecycleObserver<List<NewsFeedItem>>() {
            @Override
            protected void onDataChanged(@Nullable List<NewsFeedItem> data) {
                // Notices: mode 0 gives "N new", 1 a plain hint. An empty or null list only shows
                // "no more". A page load ends here whatever it brought: its footer goes.
                boolean pageLoad = loadingMore;
                if (loadingMore) {
                    adAdapter.removeFooter();
                    loadingMore = false;
                }
                if (data != null && data.size() > 0) {
                    mPlaceHolder.setVisibility(View.GONE);
                    updateNetErrorView(View.GONE);
                    // Size counts articles only. With 12 items of which one is the last-read row,
                    // size is 11: if loadedItemCount was 8 the notice reads 3 new, and if it was
                    // 11 it reads no more and the adapter keeps its rows.
                    int size = data.size();
                    for (NewsFeedItem item : data) {
                        size -= item.isLastReadItem() ? 1 : 0;
                    }
                    if(size == loadedItemCount) {
                        showNotifyText(1, getResources().getString(R.string.article_nomore));
                    } else {
                        // A page load updates the count but shows no notice.
                        if(!TextUtils.equals(lastLoadType, "pullup")) {
                            showNotifyText(0, String.valueOf(size - loadedItemCount));
                        }

                        loadedItemCount = size;

                        // Both paths set the full list. Only a refresh scrolls to the top, posted
                        // so that it runs after the new rows are laid out, and null-checked
                        // because the view may be gone by then.
                        if(pageLoad) {
                            articleAdapter.setData(data);
                        } else {
                            articleAdapter.setData(data);
                            mRecyclerView.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (mRecyclerView != null) {
                                        mRecyclerView.scrollToPosition(0);
                                    }
                                }
                            });
                        }
                    }

                } else {
                    showNotifyText(1, getResources().getString(R.string.article_nomore));
                }

                // The spinner stops whatever the result.
                if (mRefreshLayout.isRefreshing()) {
                    mRefreshLayout.setRefreshing(false);
                }
            }

            @Override
            protected void onError(Exception e) {
                if (mRefreshLayout.isRefreshing()) {
                    mRefreshLayout.setRefreshing(false);
                }
            }
        });

        listViewModel.getNetError().observe(this, new LifecycleObserver<Boolean>() {
            @Override
            protected void onDataChanged(@Nullable Boolean data) {
                // Mode 2 shows the no-network hint as plain text.
                showNotifyText(2, getResources().getString(R.string.nonet));
                mPlaceHolder.setVisibility(View.GONE);
                // A failed page drops its footer and keeps the list; a failed refresh shows the
                // full error view only when no articles have been loaded.
                if(loadingMore) {
                    updateNetErrorView(View.GONE);
                    adAdapter.removeFooter();
                    loadingMore = false;
                } else {
                    if(loadedItemCount == 0) {
                        updateNetErrorView(View.VISIBLE);
                    }
                }

                if (mRefreshLayout.isRefreshing()) {
                    mRefreshLayout.setRefreshing(false);
                }
            }

            @Override
            protected void onError(Exception e) {
                if (mRefreshLayout.isRefreshing()) {
                    mRefreshLayout.setRefreshing(false);
                }
            }
        });

        listViewModel.getVideoItems().observe(this, new LifecycleObserver<List<NewsFeedItem>>() {
            @Override
            protected void onDataChanged(@Nullable List<NewsFeedItem> data) {
                // A non-empty video list makes its first item the adapter's last-read item and
                // adds the video header; an empty or null list removes the header.
                if(data != null && data.size() > 0) {
                    mPlaceHolder.setVisibility(View.GONE);
                    articleAdapter.setLastReadItem(data.get(0));
                    adAdapter.addHeader(R.layout.pgc_item_video_play);
                } else {
                    adAdapter.removeHeader();
                }
            }

            @Override
            protected void onError(Exception e) {
                // adAdapter is null-checked here, unlike in onDataChanged above.
                if(adAdapter != null) {
                    adAdapter.removeHeader();
                }
            }
        });
    }

    /**
     * Shows a notice, then after 1 second slides it up by its own height over 400 ms and hides it.
     * Mode 0 reads hint as an integer and formats it into the update pattern, so the hint must be
     * digits, as the list observer sends; other modes show the hint as it is.
     */
    private void showNotifyText(final int mode, String hint) {
        Animation.AnimationListener animationListener = new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mNotifyText.setVisibility(View.GONE);
            }
        };

        // Moves from y 0 to y -1 times the view's own height, with x unchanged.
        final Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1);
        animation.setDuration(400);
        animation.setAnimationListener(animationListener);
        mNotifyText.setVisibility(View.VISIBLE);
        if (mode == 0) {
            mNotifyText.setText(String.format(getString(R.string.ss_pattern_update_article), Integer.valueOf(hint)));
        } else {
            mNotifyText.setText(hint);
        }

        // 将提示隐藏
        uiHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                // The city bar and refresh layout run the same slide; the end listener hides only
                // the notice.
                mLocationLayout.startAnimation(animation);
                mNotifyText.startAnimation(animation);
                mRefreshLayout.startAnimation(animation);
            }
        }, 1000);
    }

    /**
     * The stub is inflated on the first VISIBLE request. A GONE request before that does nothing,
     * since nothing is shown yet. Once both views exist, later calls only set visibility.
     */
    private void updateNetErrorView(int visible) {
        if (netErrorRefreshButton != null && netErrorLayout != null) {
            netErrorLayout.setVisibility(visible);
            return;
        }

        if (visible == View.GONE) {
            return;
        }

        View inflated = stubNetError.inflate();
        netErrorLayout = inflated.findViewById(R.id.network_error);
        netErrorRefreshButton = inflated.findViewById(R.id.refresh);

        // Retry taps are debounced and send an autorefresh in mode 0.
        netErrorRefreshButton.setOnClickListener(new DebouncedClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mRefreshLayout.setRefreshing(true);
                loadArticles("autorefresh", 0);
            }
        }));

        netErrorLayout.setVisibility(visible);
    }
}
