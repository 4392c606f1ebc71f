/*
 * Fronts the award service. Most methods return the service call unchanged, and two of them also
 * write side data as the reply passes through. The user profile's avatar and nickname go into
 * shared preferences, and the website navigation list goes into WebsiteNaviCache.
 * getWebsiteNaviList reads that cache back without any network call, so it only has data after a
 * successful syncWebsiteNaviData.
 */
package com.solvivo.lib_apidata.repository;

import android.content.Context;

import com.solvivo.lib_apidata.cache.WebsiteNaviCache;
import com.solvivo.lib_apidata.entities.BaseEntity;
import com.solvivo.lib_apidata.entities.WebsiteNavi;
import com.solvivo.lib_apidata.entities.award.AwardArticleBean;
import com.solvivo.lib_apidata.entities.award.AwardMeUserBean;
import com.solvivo.lib_apidata.entities.award.AwardNotificationBean;
import com.solvivo.lib_apidata.entities.award.TaskListBean;
import com.solvivo.lib_apidata.exception.ResultException;
import com.solvivo.lib_apidata.http.ApiClient;
import com.solvivo.lib_apidata.utils.SharedPrefUtil;

import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;

public class AwardRepository extends BaseRepository {

    public AwardRepository(Context context) {
        super(context);
    }

    public Observable<BaseEntity<AwardMeUserBean>> getUserProfile() {
        // The preferences are written in doOnNext, so they are up to date before the subscriber
        // receives the same entity.
        return ApiClient.getAwardService(mContext).userProfile()
                .doOnNext(new Action1<BaseEntity<AwardMeUserBean>>() {
                    @Override
                    public void call(BaseEntity<AwardMeUserBean> entity) {
                        saveUserProfile(entity);
                    }

                    public void saveUserProfile(BaseEntity<AwardMeUserBean> entity) {
                        // Only a status of 200 with non-null data and a non-null user is stored.
                        // Any other reply leaves the saved avatar and nickname as they were.
                        if (entity != null && entity.getData() != null && entity.getStatus() == 200) {
                            if (entity.getData().getUser() != null) {
                                String avatar = entity.getData().getUser().getAvatar();
                                String nickname = entity.getData().getUser().getNickname();
                                // Null values from the server are passed straight to
                                // SharedPrefUtil, because only the user object is checked, not its
                                // fields.
                                SharedPrefUtil.saveString(mContext, "avatar", avatar);
                                SharedPrefUtil.saveString(mContext, "nickname", nickname);
                            }
                        }
                    }
                });
    }

    public Observable<BaseEntity<List<String>>> getBroadcast() {
        return ApiClient.getAwardService(mContext).getBroadcast();
    }

    public Observable<BaseEntity<List<TaskListBean>>> getTaskList() {
        return ApiClient.getAwardService(mContext).getTaskList();
    }

    public Observable<BaseEntity<String>> bindInvited(String invitedCode) {
        return ApiClient.getAwardService(mContext).beInvited(invitedCode);
    }

    public Observable<BaseEntity<List<AwardArticleBean>>> getAwardArticle(String articleId) {
        return ApiClient.getAwardService(mContext).getAwardShareArticle(articleId);
    }

    public Observable<BaseEntity<List<WebsiteNavi>>> syncWebsiteNaviData() {
        return ApiClient.getAwardService(mContext).getWebsiteNaviList()
                .doOnNext(new Action1<BaseEntity<List<WebsiteNavi>>>() {
                    @Override
                    public void call(BaseEntity<List<WebsiteNavi>> entity) {
                        // A good reply replaces the stored entries, as the channel sync does.
                        if (entity != null && entity.getStatus() == 200 && entity.getData() != null) {
                            WebsiteNaviCache.getInstance(mContext).saveWebsiteNaviData(entity.getData());
                        }
                    }
                });
    }

    public Observable<BaseEntity<List<AwardNotificationBean>>> getNotificationMessage() {
        return ApiClient.getAwardService(mContext).getNotificationMessage();
    }

    public Observable<List<WebsiteNavi>> getWebsiteNaviList() {
        // Observable.create defers the cache read until subscription, so each subscriber reads the
        // cache again.
        return Observable.create(new Observable.OnSubscribe<List<WebsiteNavi>>() {
            @Override
            public void call(Subscriber<? super List<WebsiteNavi>> subscriber) {
                emitCachedWebsiteNavi(subscriber);
            }

            public void emitCachedWebsiteNavi(Subscriber<? super List<WebsiteNavi>> subscriber) {
                List<WebsiteNavi> cachedNavi = WebsiteNaviCache.getInstance(mContext).getWebsiteNaviData();
                // Both a null list and an empty list count as no data, so subscribers get
                // ResultException with code 1000 instead of an empty list.
                if (cachedNavi != null && cachedNavi.size() > 0) {
                    subscriber.onNext(cachedNavi);
                    subscriber.onCompleted();
                } else {
                    subscriber.onError(new ResultException(1000, "no data"));
                }
            }
        });
    }
}
