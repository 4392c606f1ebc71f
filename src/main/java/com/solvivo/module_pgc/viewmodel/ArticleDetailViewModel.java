package com.solvivo.module_pgc.viewmodel;

import android.app.Application;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.solvivo.lib_apidata.cache.SubscribeCache;
import com.solvivo.lib_apidata.entities.BaseEntity;
import com.solvivo.lib_apidata.entities.feed.NewsFeedItem;
import com.solvivo.lib_apidata.http.DefaultSubscriber;
import com.solvivo.lib_apidata.repository.PgcRepository;
import com.solvivo.lib_apidata.repository.UserDataRepository;
import com.solvivo.lib_apidata.utils.LangUtils;
import com.solvivo.lib_common.base.BaseViewModel;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * The article screen's data: the article (null when it could not be had), its related articles,
 * recommended articles a page at a time, and whether the reader follows its author (as the
 * SubscribeCache has it; a follow goes to the server, as on the author page).
 */
public class ArticleDetailViewModel extends BaseViewModel {

    private static final int RELATED_COUNT = 5;

    private final MutableLiveData<NewsFeedItem> articleData = new MutableLiveData<>();
    private final MutableLiveData<List<NewsFeedItem>> relatedData = new MutableLiveData<>();
    private final MutableLiveData<List<NewsFeedItem>> recommendData = new MutableLiveData<>();
    private final MutableLiveData<Boolean> followData = new MutableLiveData<>();
    private final CompositeSubscription subscriptions = new CompositeSubscription();
    private final PgcRepository repository;
    private final List<NewsFeedItem> recommended = new ArrayList<>();
    private boolean recommendDone;

    public ArticleDetailViewModel(@NonNull Application application) {
        super(application);
        repository = new PgcRepository(context);
    }

    public MutableLiveData<NewsFeedItem> getArticleData() {
        return articleData;
    }

    public MutableLiveData<List<NewsFeedItem>> getRelatedData() {
        return relatedData;
    }

    public MutableLiveData<List<NewsFeedItem>> getRecommendData() {
        return recommendData;
    }

    public MutableLiveData<Boolean> getFollowData() {
        return followData;
    }

    /**
     * The whole article from the server, asked for with where it was opened from (from, pushType);
     * an article opened from the award list asks for the award variant.
     */
    public void loadArticle(String from, String uuid, String cid, int atype, int strategyId, String pushType, int sourceId, int afrom) {
        Observable<BaseEntity<NewsFeedItem>> detail = TextUtils.equals(from, "detailaward")
                ? repository.queryAwardPgcDetail(uuid, from, cid, pushType, 0, 0, "", atype, 1)
                : repository.queryPgcDetail(uuid, from, cid, pushType, 0, 0, "", atype);
        subscriptions.add(detail.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<BaseEntity<NewsFeedItem>>() {
                    @Override
                    protected void onResponse(BaseEntity<NewsFeedItem> result) {
                        articleData.setValue(result.getData());
                    }

                    @Override
                    protected void onFailure(Exception e) {
                        articleData.setValue(null);
                    }
                }));
    }

    public void loadRelated(String uuid, int atype, int sourceId) {
        subscriptions.add(repository.queryArticleRelated(uuid, "", 0, RELATED_COUNT)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<BaseEntity<List<NewsFeedItem>>>() {
                    @Override
                    protected void onResponse(BaseEntity<List<NewsFeedItem>> result) {
                        relatedData.setValue(result.getData());
                    }

                    @Override
                    protected void onFailure(Exception e) {
                        relatedData.setValue(null);
                    }
                }));
    }

    /**
     * Articles from every channel, other than this one: "get" the first page, "pgc_more" the
     * next. The list grows by page; a page that brings nothing new ends it (an empty answer), and
     * true tells that it has ended, so nothing more is asked.
     */
    public boolean loadRecommend(String type, final String uuid, int atype, int sourceId) {
        if (recommendDone) {
            return true;
        }
        String mode = TextUtils.equals(type, "get") ? PgcRepository.AUTO_REFRESH : PgcRepository.PULL_UP;
        subscriptions.add(repository.queryPgcArticleList(mode, "", LangUtils.getContentLangCode(context))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<BaseEntity<List<NewsFeedItem>>>() {
                    @Override
                    protected void onResponse(BaseEntity<List<NewsFeedItem>> result) {
                        int before = recommended.size();
                        for (NewsFeedItem item : result.getData() != null ? result.getData() : new ArrayList<NewsFeedItem>()) {
                            if (!TextUtils.equals(item.getUuid(), uuid)) {
                                recommended.add(item);
                            }
                        }
                        recommendDone = recommended.size() == before;
                        recommendData.setValue(recommendDone ? new ArrayList<NewsFeedItem>() : new ArrayList<>(recommended));
                    }

                    @Override
                    protected void onFailure(Exception e) {
                        recommendData.setValue(null);
                    }
                }));
        return false;
    }

    public void checkFollowState(String pid) {
        followData.setValue(new SubscribeCache(context).getIsFollowed(pid));
    }

    /** Follows or unfollows the author on the server; the state changes when it took. */
    public void changeFollow(String pid, final boolean follow) {
        subscriptions.add(new UserDataRepository(context).changeSubscription(follow ? "sub" : "unsub", pid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<BaseEntity<String>>() {
                    @Override
                    protected void onResponse(BaseEntity<String> entity) {
                        if (entity.getStatus() == 200) {
                            followData.setValue(follow);
                        }
                    }

                    @Override
                    protected void onFailure(Exception e) {
                    }
                }));
    }

    @Override
    protected void onCleared() {
        subscriptions.unsubscribe();
    }
}
