package com.solvivo.lib_common.listener;

import com.liulishuo.filedownloader.BaseDownloadTask;

/**
 * The stages of a file download, as FileDownloader reports them on the main thread.
 */
public interface DownloadCallback {

    void pending(BaseDownloadTask task, int soFarBytes, int totalBytes);

    void progress(BaseDownloadTask task, int soFarBytes, int totalBytes);

    void completed(BaseDownloadTask task);

    void paused(BaseDownloadTask task, int soFarBytes, int totalBytes);

    void error(BaseDownloadTask task, Throwable e);

    /** The same task is already running. */
    void warn(BaseDownloadTask task);
}
