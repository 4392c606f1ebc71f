package com.solvivo.module_pgc.viewmodel;

import android.app.Application;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.solvivo.lib_apidata.entities.BaseEntity;
import com.solvivo.lib_apidata.entities.feed.NewsFeedItem;
import com.solvivo.lib_apidata.entities.ugcbean.Page;
import com.solvivo.lib_apidata.http.DefaultSubscriber;
import com.solvivo.lib_apidata.repository.PgcRepository;
import com.solvivo.lib_apidata.utils.LangUtils;
import com.solvivo.lib_common.base.BaseViewModel;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * One channel's feed, kept whole: the first load (and a new city's) puts the server's page in
 * place, a pull-up adds the next page, and a pull-down puts the articles not seen yet on top with
 * a "last read" row between them and the ones before. A load that brings nothing new leaves the
 * list as it was (the screen tells "no more" by its size); a failed one reports a network error.
 */
public class PgcListViewModel extends BaseViewModel {

    private final MutableLiveData<List<NewsFeedItem>> articles = new MutableLiveData<>();
    private final MutableLiveData<Boolean> netError = new MutableLiveData<>();
    private final MutableLiveData<List<NewsFeedItem>> videoItems = new MutableLiveData<>();
    private final CompositeSubscription subscriptions = new CompositeSubscription();
    private final PgcRepository repository;

    public PgcListViewModel(@NonNull Application application) {
        super(application);
        repository = new PgcRepository(context);
    }

    public MutableLiveData<List<NewsFeedItem>> getArticles() {
        return articles;
    }

    public MutableLiveData<Boolean> getNetError() {
        return netError;
    }

    public MutableLiveData<List<NewsFeedItem>> getVideoItems() {
        return videoItems;
    }

    /**
     * loadType is the server's refresh mode (PgcRepository.AUTO_REFRESH, PULL_UP, PULL_DOWN); mode
     * tells what asked for it (0 the list itself, 1 a tab tap, 2 the "last read" row, 4 the
     * bottom tab) and goes to no server; cval is the local channel's city.
     */
    public void loadArticles(final String loadType, String cid, String mode, String cval) {
        subscriptions.add(repository.queryPgcArticleList(loadType, cid, LangUtils.getContentLangCode(context), cval)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<BaseEntity<List<NewsFeedItem>>>() {
                    @Override
                    protected void onResponse(BaseEntity<List<NewsFeedItem>> result) {
                        List<NewsFeedItem> page = result.getData() != null ? result.getData() : new ArrayList<NewsFeedItem>();
                        articles.setValue(merge(loadType, page));
                    }

                    @Override
                    protected void onFailure(Exception e) {
                        netError.setValue(true);
                    }
                }));
    }

    private List<NewsFeedItem> merge(String loadType, List<NewsFeedItem> page) {
        List<NewsFeedItem> list = articles.getValue();
        if (list == null || TextUtils.equals(loadType, PgcRepository.AUTO_REFRESH)) {
            return new ArrayList<>(page);
        }
        Set<String> known = new HashSet<>();
        for (NewsFeedItem item : list) {
            known.add(item.getUuid());
        }
        List<NewsFeedItem> fresh = new ArrayList<>();
        for (NewsFeedItem item : page) {
            if (!item.isLastReadItem() && known.add(item.getUuid())) {
                fresh.add(item);
            }
        }
        if (fresh.isEmpty()) {
            return list;
        }
        if (TextUtils.equals(loadType, PgcRepository.PULL_UP)) {
            list.addAll(fresh);
            return list;
        }
        List<NewsFeedItem> merged = new ArrayList<>(fresh);
        NewsFeedItem lastRead = new NewsFeedItem();
        lastRead.setLastReadItem(true);
        merged.add(lastRead);
        for (NewsFeedItem item : list) {
            if (!item.isLastReadItem()) {
                merged.add(item);
            }
        }
        return merged;
    }

    /** The channel's videos, for the header row. */
    public void loadVideoItems(String cid, String cval) {
        subscriptions.add(repository.queryPgcVideoList(PgcRepository.AUTO_REFRESH, cid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<BaseEntity<Page<NewsFeedItem>>>() {
                    @Override
                    protected void onResponse(BaseEntity<Page<NewsFeedItem>> result) {
                        videoItems.setValue(result.getData() != null ? result.getData().getList() : null);
                    }

                    @Override
                    protected void onFailure(Exception e) {
                        videoItems.setValue(null);
                    }
                }));
    }

    /** Drops the answers still on their way. */
    public void release() {
        subscriptions.clear();
    }

    @Override
    protected void onCleared() {
        subscriptions.unsubscribe();
    }
}
