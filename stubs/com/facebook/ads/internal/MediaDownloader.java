package com.facebook.ads.internal;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

/**
 * Stand-in for the Audience Network SDK's media pre-cache; the network is not rebuilt and nothing
 * is fetched here (the ad's views load their images themselves). download() answers on the main
 * thread: onFailure when a queued address is empty, else onComplete.
 */
public class MediaDownloader {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean missing;

    public MediaDownloader(Context context) {
    }

    public void addImage(String url, int width, int height) {
        missing |= TextUtils.isEmpty(url);
    }

    public void addMedia(String url) {
        missing |= TextUtils.isEmpty(url);
    }

    public void download(final DownloadCallback callback) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (missing) {
                    callback.onFailure();
                } else {
                    callback.onComplete();
                }
            }
        });
    }
}
