package com.solvivo.lib_social.download;

import android.app.Activity;
import android.content.Context;
import android.media.MediaScannerConnection;
import android.os.Environment;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.solvivo.lib_apidata.Constants;
import com.solvivo.lib_common.listener.DownloadCallback;
import com.solvivo.lib_common.utils.ToastUtils;
import com.solvivo.lib_social.R;
import com.solvivo.lib_social.share.model.ShareInfo;

import java.io.File;

/**
 * Saves a video's play URL with FileDownloader as Movies/&lt;app name&gt;/&lt;uuid&gt;.mp4, where the
 * gallery finds it, and hands each stage to the screen's callback on the main thread. A video
 * already saved is not fetched again: the task then completes with isReusedOldFile().
 */
public class VideoDownloader {
    private final Activity activity;
    private final ShareInfo shareInfo;
    private final DownloadCallback callback;
    private BaseDownloadTask task;

    public VideoDownloader(Activity activity, ShareInfo shareInfo, DownloadCallback callback) {
        this.activity = activity;
        this.shareInfo = shareInfo;
        this.callback = callback;
    }

    public void start() {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES), Constants.APP_NAME);
        task = FileDownloader.getImpl().create(shareInfo.getPlayUrl())
                .setPath(new File(dir, shareInfo.getUuid() + ".mp4").getPath())
                .setListener(new FileDownloadListener() {
                    @Override
                    protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        callback.pending(task, soFarBytes, totalBytes);
                    }

                    @Override
                    protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        callback.progress(task, soFarBytes, totalBytes);
                    }

                    @Override
                    protected void completed(BaseDownloadTask task) {
                        MediaScannerConnection.scanFile(activity, new String[]{task.getTargetFilePath()}, null, null);
                        callback.completed(task);
                    }

                    @Override
                    protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        callback.paused(task, soFarBytes, totalBytes);
                    }

                    @Override
                    protected void error(BaseDownloadTask task, Throwable e) {
                        callback.error(task, e);
                    }

                    @Override
                    protected void warn(BaseDownloadTask task) {
                        callback.warn(task);
                    }
                });
        task.start();
    }

    /** Pauses the download; a later start of the same video goes on from the bytes kept. */
    public void stop() {
        if (task != null) {
            task.pause();
        }
    }

    /**
     * The percent done that a progress callback shows: counted in long, so files above 21 MB do
     * not overflow, and 0 while the size is unknown (FileDownloader then reports 0 or -1).
     */
    public static int percent(int soFarBytes, int totalBytes) {
        return totalBytes <= 0 ? 0 : (int) (soFarBytes * 100L / totalBytes);
    }

    /** The toasts of a download that has no progress view of its own, as a "more" menu starts it. */
    public static class ToastCallback implements DownloadCallback {
        private final Context context;

        public ToastCallback(Context context) {
            this.context = context;
        }

        @Override
        public void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            ToastUtils.showBottomToast(context, R.string.downloading);
        }

        @Override
        public void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
        }

        @Override
        public void completed(BaseDownloadTask task) {
            ToastUtils.showCenterToast(context, task.isReusedOldFile() ? R.string.already_downloaded : R.string.download_success);
        }

        @Override
        public void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
        }

        @Override
        public void error(BaseDownloadTask task, Throwable e) {
            ToastUtils.showCenterToast(context, R.string.download_failed);
        }

        /** The same video is already on its way. */
        @Override
        public void warn(BaseDownloadTask task) {
        }
    }
}
