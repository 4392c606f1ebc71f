package com.facebook.ads.internal;

/**
 * Told when a MediaDownloader has fetched its files, or failed to.
 */
public interface DownloadCallback {
    void onComplete();

    void onFailure();
}
