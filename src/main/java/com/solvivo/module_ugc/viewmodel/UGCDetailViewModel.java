package com.solvivo.module_ugc.viewmodel;

import android.app.Application;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;

import com.solvivo.lib_apidata.entities.BaseEntity;
import com.solvivo.lib_apidata.entities.feed.NewsFeedItem;
import com.solvivo.lib_apidata.http.ApiClient;
import com.solvivo.lib_apidata.http.DefaultSubscriber;
import com.solvivo.module_show.viewmodel.ShowVideoDetailViewModel;

import rx.schedulers.Schedulers;

/**
 * One user post: its detail loads as a short video's does (loadDetail), into getDetail; its author
 * can delete it.
 */
public class UGCDetailViewModel extends ShowVideoDetailViewModel {

    public UGCDetailViewModel(@NonNull Application application) {
        super(application);
    }

    public MutableLiveData<NewsFeedItem> getDetail() {
        return getDetailData();
    }

    /** The screen closes at once, so nothing waits for the answer. */
    public void deletePost(String uuid, int atype, int sourceId) {
        ApiClient.getService(context).deletePost(uuid, atype, sourceId)
                .subscribeOn(Schedulers.io())
                .subscribe(new DefaultSubscriber<BaseEntity>() {
                    @Override
                    protected void onResponse(BaseEntity result) {
                    }

                    @Override
                    protected void onFailure(Exception e) {
                    }
                });
    }
}
