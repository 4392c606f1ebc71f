/*
 * Downloads an update APK in the background, checks it against an MD5 digest, reports the outcome
 * to the server and opens the system installer. A caller starts it with enqueue. onHandleIntent
 * runs on the worker thread and either reuses a cached APK whose MD5 already matches or starts an
 * asynchronous download that shows progress in a custom notification. Download listener callbacks
 * post a message code to DownloadHandler, which verifies the file, sends feedback, installs it and
 * then releases the semaphore the worker is blocked on. The fields filled in by onHandleIntent and
 * prepareDownload are shared by the worker, the listener and the handler, so each intent finishes
 * before the next one rewrites them.
 */
package com.solvivo.lib_common.update;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.widget.RemoteViews;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.solvivo.lib_apidata.Constants;
import com.solvivo.lib_apidata.http.ApiClient;
import com.solvivo.lib_apidata.http.DefaultSubscriber;
import com.solvivo.lib_apidata.utils.FileUtils;
import com.solvivo.lib_apidata.utils.LangUtils;
import com.solvivo.lib_apidata.utils.SharedPrefUtil;
import com.solvivo.lib_common.R;
import com.solvivo.lib_common.utils.ToastUtils;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.concurrent.Semaphore;

public class DownloadApkService extends IntentService {

    /**
     * Subfolder of the external cache directory that holds downloaded APKs; prepareDownload
     * deletes the whole folder before a fresh download.
     */
    public static final String downloadDir = "downloads" + File.separator;
    private Context context;
    private String downloadUrl;
    private String apkName;
    private String md5;
    private String upgradeId;
    private String saveDir;
    private String apkPath;
    /**
     * Set by prepareDownload when a file at apkPath already matches md5, in which case no download
     * is started.
     */
    private boolean apkReady;
    // Given back once the handler has taken the result of the intent being handled.
    private final Semaphore handled = new Semaphore(0);

    /**
     * Built in the constructor, so it handles messages on the thread that created the service,
     * which is the main thread for an Android service. The worker and the download listener reach
     * it only through messages.
     */
    DownloadHandler handler;
    private RemoteViews notificationView;
    private NotificationManager notificationManager = null;
    private Notification notification = null;
    Intent intent = null;
    PendingIntent pendingIntent = null;

    /**
     * Packs the download details as extras under the keys onHandleIntent reads back; name is
     * passed without the .apk suffix, which the service adds.
     */
    public static void enqueue(Context context, String url, String upgradeId, String md5, String name) {
        Intent intent = new Intent(context, DownloadApkService.class);
        intent.putExtra("url", url);
        intent.putExtra("upgrade_id", upgradeId);
        intent.putExtra("apk_name", name);
        intent.putExtra("MD5", md5);
        context.startService(intent);
    }

    public DownloadApkService() {
        super("com.all.common.update.DownloadApkService");
        handler = new DownloadHandler(this);
    }

    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {
        // The context and the downloader must be ready before onHandleIntent runs, and
        // super.onStartCommand is what queues the intent for the worker, so these two lines come
        // first.
        this.context = this;
        FileDownloader.setup(this.context);
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Log.i("JP", "begin onHandleIntent() in " + this);
        // One intent at a time on the worker: a second update request waits until this one's
        // download has ended before it reads its extras and clears the download folder.
        downloadUrl = intent.getStringExtra("url");
        upgradeId = intent.getStringExtra("upgrade_id");
        apkName = intent.getStringExtra("apk_name") + ".apk";
        md5 = intent.getStringExtra("MD5");
        prepareDownload();
        // Code 0 is overwritten before any send here: 2 for a reusable APK, 1 when starting the
        // download throws. On a normal start the listener sends its own message instead.
        Message message = handler.obtainMessage();
        message.what = 0;
        if (apkReady) {
            message.what = 2;
            handler.sendMessage(message);
        } else {
            try {
                // Posted to the handler because a toast needs the main thread's looper.
                handler.post(() -> ToastUtils.showBottomToast(context, getString(R.string.downloading)));
                download(downloadUrl, apkPath);
            } catch (Exception e) {
                message.what = 1;
                FileUtils.deleteFileOrDirectory(new File(saveDir));
                handler.sendMessage(message);
            }
        }
        // Blocks until DownloadHandler releases the permit for this intent. Without it
        // onHandleIntent would return at once and the IntentService could stop itself while the
        // download is still running.
        handled.acquireUninterruptibly();
    }

    private void prepareDownload() {
        apkReady = false;
        // getExternalCacheDir returns null when shared storage is unavailable; getAbsolutePath
        // then throws below, and the catch returns with apkReady left false.
        if (this.context.getExternalCacheDir() != null) {
            FileUtils.createFile(this.context.getExternalCacheDir());
        }
        String cacheDirPath;
        try {
            cacheDirPath = this.context.getExternalCacheDir().getAbsolutePath();
        } catch (Exception e) {
            Log.e("DownloadApkService", "external cache dir not exist");
            return;
        }
        saveDir = cacheDirPath + File.separator + downloadDir;
        apkPath = saveDir + File.separator + apkName;
        // A file left from an earlier run is reused only if its digest matches the expected md5.
        // Anything else falls through to deletion and a new download.
        if (FileUtils.apkVerifyWithMD5(new File(apkPath), md5)) {
            apkReady = true;
        } else {
            // 删除所有已下载或者下载残留的安装包
            FileUtils.deleteFileOrDirectory(new File(saveDir));
            notificationManager = (NotificationManager) this.context.getSystemService(Context.NOTIFICATION_SERVICE);
            // The notification id is the layout resource id, the same id that updateProgress
            // re-posts under and that the handler cancels.
            notification = new Notification(R.mipmap.ic_push, "Downloading...", System.currentTimeMillis());
            notification.flags = Notification.FLAG_AUTO_CANCEL;
            intent = new Intent();
            pendingIntent = PendingIntent.getActivity(this.context, 0, intent, 0);
            notification.contentIntent = pendingIntent;

            notificationView = new RemoteViews(getPackageName(),
                    R.layout.layout_notification_update);
            notificationView.setProgressBar(R.id.progress, 100, 0, false);
            notificationView.setTextViewText(R.id.tv_progress, "0%");
            notification.contentView = notificationView;
            notificationManager.notify(R.layout.layout_notification_update, notification);
        }
    }

    /**
     * The text comes from comparing the counts: equal means complete, and current above max means
     * failed, which the handler signals by passing 101 and 100. The percent uses integer math,
     * e.g. 512 of 2048 bytes gives 100*512/2048 = 25%, and a max of 0 shows 0% instead of dividing
     * by zero.
     */
    private void updateProgress(long current, long max) {
        if (current == max) {
            notificationView.setTextViewText(R.id.tv_txt, "Download complete");
        } else if (current > max) {
            notificationView.setTextViewText(R.id.tv_txt, "Download failed");
        } else {
            notificationView.setTextViewText(R.id.tv_txt, "Downloading");
        }
        notificationView.setTextViewText(R.id.tv_progress, (max == 0 ? 0 : 100L * current / max) + "%");
        // The progress bar takes ints, so the byte counts are narrowed here.
        notificationView.setProgressBar(R.id.progress, (int) max, (int) current, false);
        notification.contentView = notificationView;
        notificationManager.notify(R.layout.layout_notification_update, notification);
    }

    private void download(String url, String path) throws Exception {
        // Returns as soon as the task is started, because the transfer runs inside the library.
        // The listener later reports the end through a handler message: 0 on completion or 1 on
        // error.
        FileDownloader.getImpl().create(url)
                .setPath(path)
                .setListener(new FileDownloadListener() {
                    @Override
                    protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {

                    }

                    @Override
                    protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        updateProgress(soFarBytes, totalBytes);
                    }

                    @Override
                    protected void completed(BaseDownloadTask task) {
                        Message message = handler.obtainMessage();
                        message.what = 0;
                        handler.sendMessage(message);
                    }

                    @Override
                    protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {

                    }

                    @Override
                    protected void error(BaseDownloadTask task, Throwable e) {
                        Message message = handler.obtainMessage();
                        message.what = 1;
                        // Removes the partial download before the handler reports the error.
                        FileUtils.deleteFileOrDirectory(new File(saveDir));
                        handler.sendMessage(message);
                    }

                    @Override
                    protected void warn(BaseDownloadTask task) {

                    }
                }).start();
    }

    public static void installApk(Context context, File file) {
        // 通过Intent安装APK文件
        Intent intent = new Intent(Intent.ACTION_VIEW);
        if (Build.VERSION.SDK_INT >= 24) {
            Uri fileUri = FileProvider.getUriForFile(context, Constants.APP_FILEPROVIDER, file);
            /**添加这一句表示对目标应用临时授权该Uri所代表的文件 **/
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setDataAndType(fileUri, "application/vnd.android.package-archive");
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        }
        context.startActivity(intent);
    }

    private static class DownloadHandler extends Handler {
        /**
         * Weak, so a queued message does not keep the service in memory.
         */
        WeakReference<DownloadApkService> serviceRef;

        DownloadHandler(DownloadApkService service) {
            serviceRef = new WeakReference<>(service);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            DownloadApkService service = serviceRef.get();
            switch (msg.what) {
                case 0: // download completed
                    if (FileUtils.apkVerifyWithMD5(new File(service.apkPath), service.md5)) {
                        DownloadApkService.sendFeedback(service.upgradeId, "2", service.context);
                        DownloadApkService.installApk(service.context, new File(service.apkPath));
                        service.updateProgress(100, 100);
                        service.notificationManager.cancel(R.layout.layout_notification_update);
                    } else {
                        DownloadApkService.sendFeedback(service.upgradeId, "4", service.context);
                        service.updateProgress(101, 100);
                    }
                    break;
                case 1: // download error
                    DownloadApkService.sendFeedback(service.upgradeId, "3", service.context);
                    service.updateProgress(101, 100);
                    break;
                case 2: // apk already ready
                    DownloadApkService.sendFeedback(service.upgradeId, "1", service.context);
                    DownloadApkService.installApk(service.context, new File(service.apkPath));
                    break;
            }
            // Released after any message code, including an unknown one, so the worker waiting in
            // onHandleIntent resumes.
            service.handled.release();
        }
    }

    /**
     * Nothing is done with a successful response. On failure the upgrade id is kept in shared
     * preferences under download_feedback, overwriting any earlier one.
     */
    public static void sendFeedback(final String upgradeId, String status, final Context context) {
        ApiClient.getService(context).updateSysFeedback(upgradeId, status,
                LangUtils.getContentLangCode(context))
                .subscribe(new DefaultSubscriber<Void>() {
                    @Override
                    protected void onFailure(Exception e) {
                        saveFeedback(null);
                    }
                    @Override
                    protected void onResponse(Void aVoid) {
                    }

                    protected void saveFeedback(Void aVoid) {
                        SharedPrefUtil.saveString(context, "download_feedback", upgradeId);
                    }
                });
    }
}
