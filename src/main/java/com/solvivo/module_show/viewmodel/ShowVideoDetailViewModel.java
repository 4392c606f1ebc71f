package com.solvivo.module_show.viewmodel;

import android.app.Application;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;

import com.solvivo.lib_apidata.entities.BaseEntity;
import com.solvivo.lib_apidata.entities.feed.NewsFeedItem;
import com.solvivo.lib_apidata.http.DefaultSubscriber;
import com.solvivo.lib_apidata.repository.PgcRepository;
import com.solvivo.lib_common.base.BaseViewModel;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * The server's copy of one short video (its counts, and the whole item for push and share
 * entries), in getDetailData.
 */
public class ShowVideoDetailViewModel extends BaseViewModel {

    private final MutableLiveData<NewsFeedItem> detailData = new MutableLiveData<>();
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    public ShowVideoDetailViewModel(@NonNull Application application) {
        super(application);
    }

    public MutableLiveData<NewsFeedItem> getDetailData() {
        return detailData;
    }

    /**
     * from is the entry (detail, detailpush, detailshare, ...), type the kind of detail asked for;
     * sourceId and strategyId come with the item but the detail is found by its uuid.
     */
    public void loadDetail(String from, String cid, String uuid, int atype, int sourceId, String type, int strategyId) {
        subscriptions.add(new PgcRepository(context).queryPgcDetail(uuid, from, cid, type, 0, 0, "", atype)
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

    @Override
    protected void onCleared() {
        subscriptions.clear();
        super.onCleared();
    }
}
