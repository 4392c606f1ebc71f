package com.solvivo.module_video.viewmodel;

import android.app.Application;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;

import com.solvivo.lib_apidata.entities.BaseEntity;
import com.solvivo.lib_apidata.entities.feed.NewsFeedItem;
import com.solvivo.lib_apidata.http.DefaultSubscriber;
import com.solvivo.lib_apidata.repository.PgcRepository;
import com.solvivo.lib_common.base.BaseViewModel;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Data of the video detail screens: the item as the server has it now, and the related videos.
 * Of the related videos the first few are handed on at once; the rest wait for the list's "more"
 * row (getMoreRelated).
 */
public class VideoDetailModel extends BaseViewModel {

    /** Related videos shown before the "more" row. */
    private static final int RELATED_FIRST = 3;

    private final MutableLiveData<NewsFeedItem> detailData = new MutableLiveData<>();
    private final MutableLiveData<List<NewsFeedItem>> relatedData = new MutableLiveData<>();
    private final List<NewsFeedItem> moreRelated = new ArrayList<>();
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    public VideoDetailModel(@NonNull Application application) {
        super(application);
    }

    public LiveData<NewsFeedItem> getDetailData() {
        return detailData;
    }

    public LiveData<List<NewsFeedItem>> getRelatedData() {
        return relatedData;
    }

    /**
     * Drops the loads still running for the previous video and its related videos not shown yet.
     */
    public void reset() {
        subscriptions.clear();
        moreRelated.clear();
    }

    public void loadDetail(String comeFrom, String cid, String uuid, int atype, int sourceId, String type, int strategyId) {
        subscriptions.add(new PgcRepository(context).queryPgcDetail(uuid, comeFrom, cid, type, sourceId, strategyId, "", atype)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<BaseEntity<NewsFeedItem>>() {
                    @Override
                    protected void onResponse(BaseEntity<NewsFeedItem> result) {
                        detailData.setValue(result.getData());
                    }

                    @Override
                    protected void onFailure(Exception e) {
                    }
                }));
    }

    /** A failed load hands on an empty list, so no "more" row stays. */
    public void loadRelated(String uuid) {
        subscriptions.add(new PgcRepository(context).queryVideoRelated(uuid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<BaseEntity<List<NewsFeedItem>>>() {
                    @Override
                    protected void onResponse(BaseEntity<List<NewsFeedItem>> result) {
                        List<NewsFeedItem> all = result.getData() != null ? result.getData() : new ArrayList<NewsFeedItem>();
                        int first = Math.min(RELATED_FIRST, all.size());
                        moreRelated.clear();
                        moreRelated.addAll(all.subList(first, all.size()));
                        relatedData.setValue(new ArrayList<>(all.subList(0, first)));
                    }

                    @Override
                    protected void onFailure(Exception e) {
                        relatedData.setValue(new ArrayList<NewsFeedItem>());
                    }
                }));
    }

    /** The related videos not shown yet; each is given once. */
    public List<NewsFeedItem> getMoreRelated() {
        List<NewsFeedItem> more = new ArrayList<>(moreRelated);
        moreRelated.clear();
        return more;
    }

    @Override
    protected void onCleared() {
        subscriptions.clear();
        super.onCleared();
    }
}
