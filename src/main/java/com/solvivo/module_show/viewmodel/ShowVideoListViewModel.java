package com.solvivo.module_show.viewmodel;

import android.app.Application;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;

import com.solvivo.lib_apidata.entities.BaseEntity;
import com.solvivo.lib_apidata.entities.feed.NewsFeedItem;
import com.solvivo.lib_apidata.entities.ugcbean.Page;
import com.solvivo.lib_apidata.http.ApiClient;
import com.solvivo.lib_apidata.http.DefaultSubscriber;
import com.solvivo.lib_common.base.BaseViewModel;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * The swipe feed's list of short videos: the screen sets the list it was handed, and each page
 * loaded from the show feed is added at its end. getLoadMoreState tells whether the feed had no
 * more to give.
 */
public class ShowVideoListViewModel extends BaseViewModel {

    private final MutableLiveData<List<NewsFeedItem>> feedData = new MutableLiveData<>();
    private final MutableLiveData<Boolean> loadMoreState = new MutableLiveData<>();
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    public ShowVideoListViewModel(@NonNull Application application) {
        super(application);
    }

    public MutableLiveData<List<NewsFeedItem>> getFeedData() {
        return feedData;
    }

    public MutableLiveData<Boolean> getLoadMoreState() {
        return loadMoreState;
    }

    /** The next page of the show feed of channel cid; mode is the refresh mode (pullup, ...). */
    public void loadFeed(String cid, String mode) {
        subscriptions.add(ApiClient.getService(context).getPgcVideoList("show", cid, mode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<BaseEntity<Page<NewsFeedItem>>>() {
                    @Override
                    protected void onResponse(BaseEntity<Page<NewsFeedItem>> result) {
                        List<NewsFeedItem> page = result.getData() == null ? null : result.getData().getList();
                        if (page == null || page.isEmpty()) {
                            loadMoreState.setValue(true);
                            return;
                        }
                        List<NewsFeedItem> items = new ArrayList<>();
                        if (feedData.getValue() != null) {
                            items.addAll(feedData.getValue());
                        }
                        items.addAll(page);
                        feedData.setValue(items);
                    }

                    @Override
                    protected void onFailure(Exception e) {
                        loadMoreState.setValue(false);
                    }
                }));
    }

    @Override
    protected void onCleared() {
        subscriptions.clear();
        super.onCleared();
    }
}
