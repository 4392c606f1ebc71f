/*
 * loadNativeAd first makes sure the SDK is started, then asks the shared NativeAdLoader for the
 * placement's ad and posts each answer to the main thread. A loaded ad is wrapped, shown in the
 * registered view adapter if one is set, and only then passed to the listener; an error code
 * becomes a PelrenexAdError.
 */
package com.pelrenex.android.ads;

import android.content.Context;

import com.pelrenex.android.ads.formats.PelrenexNativeAd;
import com.pelrenex.android.ads.internal.data.NativeAdLoader;
import com.pelrenex.android.ads.internal.model.AdModel;
import com.pelrenex.android.ads.internal.util.DeviceUtil;
import com.pelrenex.android.ads.internal.util.TaskScheduler;
import com.pelrenex.android.ads.internal.util.ThreadPools;

/**
 * Loads a native ad of a placement into the registered views and tells the registered listener.
 * The first load starts the SDK: its device info and its periodic sync.
 */
public class PelrenexAdLoader {

    /**
     * Guarded by start's class lock, so the periodic sync is scheduled once even if loads begin on
     * several threads.
     */
    private static boolean started;

    private PelrenexNativeAd.ViewAdapter viewAdapter;
    /**
     * A default listener that only logs, so callbacks have a target before
     * registerNativeAdListener runs.
     */
    private PelrenexNativeAd.AdListener listener = new PelrenexNativeAd.AdListener();

    public void registerNativeAdViewAdapter(PelrenexNativeAd.ViewAdapter viewAdapter) {
        this.viewAdapter = viewAdapter;
    }

    public void registerNativeAdListener(PelrenexNativeAd.AdListener listener) {
        this.listener = listener;
    }

    public void loadNativeAd(Context context, final String pubId) {
        start(context);
        NativeAdLoader.getInstance().load(pubId, new NativeAdLoader.Callback() {
            @Override
            public void onAdLoaded(final AdModel ad, final boolean fromCache) {
                ThreadPools.getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        // Both fields are read when the answer arrives, not when the load began,
                        // so an adapter or listener registered in between is the one used.
                        PelrenexNativeAd nativeAd = new PelrenexNativeAd(ad, pubId, fromCache);
                        if (viewAdapter != null) {
                            nativeAd.show(viewAdapter, listener);
                        }
                        listener.onAdLoaded(nativeAd);
                    }
                });
            }

            @Override
            public void onError(final int code) {
                ThreadPools.getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onLoadError(new PelrenexAdError(code));
                    }
                });
            }
        });
    }

    private static synchronized void start(Context context) {
        // Device info is set up on every load; only the sync is guarded by started.
        DeviceUtil.init(context);
        if (!started) {
            started = true;
            TaskScheduler.getInstance().runPeriodicSync();
        }
    }
}
