/*
 * Two independent entry points fill the channel tabs. initLocalChannelData hands the work straight
 * to a new ChannelCache. syncChannelData starts the server request without waiting for it and
 * keeps no handle to it.
 */
package com.solvivo.lib_apidata.utils;

import android.content.Context;
import android.util.Log;

import com.solvivo.lib_apidata.cache.ChannelCache;
import com.solvivo.lib_apidata.entities.BaseEntity;
import com.solvivo.lib_apidata.entities.channel.ChannelConfig;
import com.solvivo.lib_apidata.repository.ChannelDataRepository;

import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Loads the channel tabs: from the bundled asset on first start, and from the server, each in the
 * background. The newer config wins (see ChannelCache.saveChannelConfig).
 */
public class ChannelLoader {
    private final Context mContext;

    public ChannelLoader(Context context) {
        // Only the application context is kept, so a loader that outlives a screen holds no
        // Activity.
        mContext = context.getApplicationContext();
    }

    public void initLocalChannelData() {
        // Runs on the caller's thread, and a fresh ChannelCache is made for each call.
        new ChannelCache(mContext).initLocalChannelData();
    }

    public void syncChannelData() {
        // The request runs on RxJava's io scheduler, and its subscription is not stored, so it
        // cannot be cancelled. The result handler below does nothing, so any saving of the config
        // must happen inside the repository's observable.
        new ChannelDataRepository(mContext).syncChannelData()
                .subscribeOn(Schedulers.io())
                .subscribe(new Action1<BaseEntity<ChannelConfig>>() {
                    @Override
                    public void call(BaseEntity<ChannelConfig> entity) {
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        // A failed sync is only logged. Supplying this error action keeps RxJava
                        // from throwing OnErrorNotImplementedException.
                        Log.w("ChannelLoader", "channel sync failed", e);
                    }
                });
    }
}
