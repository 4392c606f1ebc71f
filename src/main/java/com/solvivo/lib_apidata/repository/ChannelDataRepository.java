/*
 * Keeps channel configuration in a ChannelCache that this repository owns. syncChannelData fetches
 * the configuration from the service and, as each reply passes, hands both the cached and the new
 * configuration to the cache to store. The two getters never touch the network. They read the
 * cache when subscribed and signal ResultException 1000 when nothing matches, so they only return
 * data after a sync has stored some.
 */
package com.solvivo.lib_apidata.repository;

import android.content.Context;

import com.solvivo.lib_apidata.cache.ChannelCache;
import com.solvivo.lib_apidata.entities.BaseEntity;
import com.solvivo.lib_apidata.entities.channel.ChannelConfig;
import com.solvivo.lib_apidata.entities.channel.ChannelItem;
import com.solvivo.lib_apidata.exception.ResultException;
import com.solvivo.lib_apidata.http.ApiClient;

import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;

public class ChannelDataRepository extends BaseRepository {

    private final ChannelCache mChannelCache;

    public ChannelDataRepository(Context context) {
        super(context);
        // Each repository builds its own ChannelCache for the given context.
        mChannelCache = new ChannelCache(context);
    }

    /**
     * 同步所有频道数据并缓存
     */
    public Observable<BaseEntity<ChannelConfig>> syncChannelData() {
        return ApiClient.getService(mContext).getChannelConfig()
                .doOnNext(new Action1<BaseEntity<ChannelConfig>>() {
                    @Override
                    public void call(BaseEntity<ChannelConfig> channelConfigBaseEntity) {
                        cacheChannelConfig(channelConfigBaseEntity);
                    }

                    public void cacheChannelConfig(BaseEntity<ChannelConfig> entity) {
                        // The previously cached configuration is read first and passed in with the
                        // new one. How the two are combined is left to
                        // ChannelCache.saveChannelConfig.
                        ChannelConfig cachedChannel = mChannelCache.getChannelConfig();
                        // The entity is not checked for null here, and data may be null. Whatever
                        // arrives is handed to the cache.
                        ChannelConfig config = entity.getData();
                        mChannelCache.saveChannelConfig(cachedChannel, config);
                    }
                });
    }

    /**
     * 根据语言获取频道数据
     */
    public Observable<List<ChannelItem>> getChannelDataByLang(final int type, final String langCode) {
        return Observable.create(new Observable.OnSubscribe<List<ChannelItem>>() {
            @Override
            public void call(Subscriber<? super List<ChannelItem>> subscriber) {
                emitChannelDataByLang(subscriber);
            }

            public void emitChannelDataByLang(Subscriber<? super List<ChannelItem>> subscriber) {
                List<ChannelItem> cachedChannel = mChannelCache.getChannelDataByLang(type, langCode);
                // A null or empty list is reported as an error with code 1000, never emitted as an
                // empty result.
                if (cachedChannel != null && cachedChannel.size() > 0) {
                    subscriber.onNext(cachedChannel);
                    subscriber.onCompleted();
                } else {
                    subscriber.onError(new ResultException(1000, "no data"));
                }
            }
        });
    }

    /**
     * 获取单个频道数据
     */
    public Observable<ChannelItem> getChannelData(final int type, final String channelId, final String lang) {
        return Observable.create(new Observable.OnSubscribe<ChannelItem>() {
            @Override
            public void call(Subscriber<? super ChannelItem> subscriber) {
                emitChannelData(subscriber);
            }

            public void emitChannelData(Subscriber<? super ChannelItem> subscriber) {
                // The cache takes language before channel id, the reverse of this method's
                // parameter order, so keep the arguments in this order when editing.
                ChannelItem cachedChannel = mChannelCache.getChannelData(type, lang, channelId);
                if (cachedChannel != null) {
                    subscriber.onNext(cachedChannel);
                    subscriber.onCompleted();
                } else {
                    subscriber.onError(new ResultException(1000, "no data"));
                }
            }
        });
    }
}
