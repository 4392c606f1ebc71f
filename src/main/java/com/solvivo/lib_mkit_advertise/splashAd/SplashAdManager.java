/*
 * Handles splash ads end to end. downloadAds picks unexpired ads whose image is missing on disk or
 * absent from the greenDAO table, and startDownloads fetches them one by one. It records each ad
 * in the table only after its image file arrives and sends a report on success or failure.
 * clearExpiredAds drops ended ads and their files. showSplash replaces a foreground activity's
 * content with the splash layout, starts the skip countdown and routes on image tap or skip,
 * finishing the activity one second later.
 */
package com.solvivo.lib_mkit_advertise.splashAd;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloadQueueSet;
import com.liulishuo.filedownloader.FileDownloader;
import com.solvivo.lib_apidata.Constants;
import com.solvivo.lib_apidata.db.DBHelper;
import com.solvivo.lib_apidata.db.greendao.RozAdBeanDao;
import com.solvivo.lib_apidata.entities.ImageItem;
import com.solvivo.lib_apidata.entities.advertisement.MkitAdItemBean;
import com.solvivo.lib_apidata.entities.advertisement.RozAdBean;
import com.solvivo.lib_apidata.utils.FileUtils;
import com.solvivo.lib_common.router.AppRouter;
import com.solvivo.lib_mkit_advertise.AdReporter;
import com.solvivo.lib_mkit_advertise.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * 开机广告
 */

public class SplashAdManager {
    /**
     * Always the application context, because it is captured by download callbacks that can
     * outlive any activity.
     */
    private Context context;

    public SplashAdManager(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * 下载广告
     *
     * @param ads
     */
    public void downloadAds(List<RozAdBean> ads, final MkitAdItemBean itemBean) {
        List<String> urls = new ArrayList<>();
        List<String> paths = new ArrayList<>();
        final List<RozAdBean> adBeans = new ArrayList<>();
        RozAdBeanDao dao = DBHelper.getDaoSession(context).getRozAdBeanDao();
        for (int i = 0; i < ads.size(); i++) {
            RozAdBean adBean = ads.get(i);

            // Only ads whose end time, in epoch milliseconds, is still in the future are queued.
            // get(0) assumes the image list is non-empty, and a null item or blank URL is skipped.
            if (adBean.getEndTime() > System.currentTimeMillis()) {
                ImageItem imageItem = adBean.getImageList().get(0);
                if (imageItem == null || TextUtils.isEmpty(imageItem.getUrl())) {
                    continue;
                }
                // The file name comes from hashKeyForDisk on the image URL plus ".jpg", so the
                // same URL always maps to the same path.
                String hashKeyForDisk = RxUtils.hashKeyForDisk(imageItem.getUrl());
                String saveDir = Constants.SPLASHAD_PATH + hashKeyForDisk + ".jpg";
                List<RozAdBean> list = dao.queryBuilder()
                        .where(RozAdBeanDao.Properties.AdId.eq(adBean.getAdId())).list();
                // An ad is queued when it has no row with its ad id or its file is gone: a row
                // whose image was deleted gets downloaded again. urls, paths and adBeans are
                // appended together, so index i refers to the same ad in all three.
                if (list == null || list.size() == 0 || !FileUtils.isFileExists(saveDir)) { // 没有被下载
                    urls.add(imageItem.getUrl());
                    paths.add(saveDir);
                    adBeans.add(adBean);
                }
            }
        }

        // With nothing new, no downloader is set up.
        if (adBeans.size() <= 0) {
            return;
        }

        startDownloads(urls, paths, adBeans, itemBean);

    }

    /**
     * 清除过期广告
     * @param context
     */
    public void clearExpiredAds(Context context) {
        // Scans every stored row and removes those whose end time has passed, strictly earlier
        // than now, together with their image file. The row is deleted even when the file was
        // already missing.
        RozAdBeanDao dao = DBHelper.getDaoSession(context.getApplicationContext()).getRozAdBeanDao();
        List<RozAdBean> list = dao.queryBuilder().list();
        if (null == list || list.size() == 0) {
            return;
        }
        for (RozAdBean bean : list) {
            if (bean.getEndTime() < System.currentTimeMillis()) {
                SplashAdManager.deleteFile(bean.getImagePath());
                dao.delete(bean);
            }
        }
    }

    /**
     * Returns false for a missing path or a directory, and true only when a regular file was
     * deleted.
     */
    private static boolean deleteFile(String filePath) {
        File file = new File(filePath);
        if (!file.exists()) {
            return false;
        } else {
            return file.isFile() && file.delete();
        }
    }


    private void startDownloads(final List<String> urls, final List<String> paths, final List<RozAdBean> adBeans, final MkitAdItemBean itemBean) {
        // The downloader is set up before any task is created below.
        FileDownloader.setup(context);
        FileDownloadListener queueTarget = new FileDownloadListener() {
            @Override
            protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            }

            @Override
            protected void connected(BaseDownloadTask task, String etag, boolean isContinue, int soFarBytes, int totalBytes) {
            }

            @Override
            protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            }

            @Override
            protected void blockComplete(BaseDownloadTask task) {
            }

            @Override
            protected void retry(final BaseDownloadTask task, final Throwable ex, final int retryingTimes, final int soFarBytes) {
            }

            @Override
            protected void completed(BaseDownloadTask task) {
                RozAdBeanDao dao = DBHelper.getDaoSession(context).getRozAdBeanDao();
                // The tag is the list index set at creation, so it finds the matching bean and
                // path. Writing the row only here means a table entry exists just for ads whose
                // image was saved, which the check in downloadAds relies on.
                int position = Integer.valueOf((String) task.getTag());
                RozAdBean bean = adBeans.get(position);
                bean.setImagePath(paths.get(position));
                dao.insertOrReplace(bean);
                JSONArray jsonArray = AdReporter.getInstance().buildAdData(String.valueOf(itemBean.getSource()), String.valueOf(bean.getAdId()), itemBean.getAdKey(), itemBean.getLocationId() + "", "0");
                AdReporter.reportDownloaded(context, jsonArray, itemBean.getChannelId(), itemBean.getTid());
            }

            @Override
            protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            }

            @Override
            protected void error(BaseDownloadTask task, Throwable e) {
                // On failure the same index lookup finds the bean, and the report uses "1" where
                // success uses "0". No row is written, so the next downloadAds call queues the ad
                // again.
                String tag = (String) task.getTag();
                RozAdBean bean = adBeans.get(Integer.valueOf(tag));
                JSONArray jsonArray = AdReporter.getInstance().buildAdData(String.valueOf(itemBean.getSource()), String.valueOf(bean.getAdId()), itemBean.getAdKey(), itemBean.getLocationId() + "", "1");
                AdReporter.reportFailure(context, "0", jsonArray, itemBean.getChannelId(), itemBean.getTid());
            }

            @Override
            protected void warn(BaseDownloadTask task) {
            }
        };
        FileDownloadQueueSet queueSet = new FileDownloadQueueSet(queueTarget);

        final List<BaseDownloadTask> tasks = new ArrayList<>();

        for (int i = 0; i < urls.size(); i++) {
            // Tags are list indices as strings, so the third URL gets tag "2", which the callbacks
            // parse back.
            BaseDownloadTask task = FileDownloader.getImpl().create(urls.get(i))
                    .setPath(paths.get(i))
                    .setTag(String.valueOf(i));

            tasks.add(task);
        }

        queueSet.disableCallbackProgressTimes(); // 由于不需要进度信息, 不启调用回调频率的设置操作
        // Each task gets one automatic retry before error fires, and tasks then run one at a time
        // in list order once start is called.
        queueSet.setAutoRetryTimes(1);
        queueSet.downloadSequentially(tasks);
        queueSet.start();
    }

    /**
     * showSplashAdView receives the splash view and the show time in seconds before the ad is
     * bound, and onAdClick fires on both image tap and skip.
     */
    public interface SplashAdListener {
        void showSplashAdView(SplashMobView splashView, int showTime);

        void onAdClick();
    }

    public void showSplash(final Activity activity, final MkitAdItemBean itembean, final RozAdBean adBean, final SplashAdListener listener) {
        // Proceeds only when the activity is not finishing and is the top activity of the most
        // recent task; otherwise nothing happens and the listener is never called.
        if (!activity.isFinishing() && isTopActivity(activity, activity.getClass().getName())) { // check for background

            // Replaces the activity's whole content view, so the ids below come from the splash
            // layout.
            activity.setContentView(R.layout.mkit_ad_activity_splash);
            final TextView adTextView = (TextView) activity.findViewById(R.id.ad_text);
            final SplashMobView splashView = (SplashMobView) activity.findViewById(R.id.mobview);
            final TextView skipTextView = (TextView) activity.findViewById(R.id.skip_text);

            if (listener != null) {
                listener.showSplashAdView(splashView, adBean.getShowTime());
            }

            splashView.setSplashViewListener(new SplashMobView.splashViewClicked() {

                @Override
                public void splashImageViewClicked(String imgpath, RozAdBean adBean) {
                    if (listener != null) {
                        listener.onAdClick();
                    }
                    AppRouter.openMainWithAd(itembean.getAdKey(), adBean);
                    finishAfterDelay(activity);
                }
            });
            splashView.bindAd(context, itembean, adBean);

            // A show time of zero or less hides the label and skip text, but the countdown still
            // starts with showTime * 1000 ms in 1000 ms steps: 5 gives 5000 ms, while 0 gives 0.
            if (adBean.getShowTime() <= 0) {
                adTextView.setVisibility(View.GONE);
                skipTextView.setVisibility(View.GONE);
            } else {
                skipTextView.setVisibility(View.VISIBLE);
                adTextView.setVisibility(View.VISIBLE);
            }
            RxUtils.countDown(skipTextView, adBean.getShowTime() * 1000, 1000, null, context);

            skipTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onAdClick();
                    }
                    AppRouter.openMainActivity(false);
                    finishAfterDelay(activity);
                }
            });
        }
    }

    /**
     * From API 19 the window is forced out of fullscreen, and finish is posted 1000 ms later
     * through a Handler on the calling thread's looper, which is the main thread for the click
     * handlers here.
     */
    private static void finishAfterDelay(final Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        }
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                activity.finish();
            }
        }, 1000);
    }

    /**
     * Compares cmdName with the class name of the top activity in the first task that
     * getRunningTasks(1) returns. A null activity, an empty name or an empty task list all give
     * false.
     */
    public static boolean isTopActivity(Activity context, String cmdName) {
        boolean isTop = false;
        if (context == null || TextUtils.isEmpty(cmdName)) {
            return false;
        }
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> cmpNameList = activityManager.getRunningTasks(1);

        if (cmpNameList != null && cmpNameList.size() > 0) {
            isTop = cmdName.equals(cmpNameList.get(0).topActivity.getClassName());
        }
        return isTop;
    }
}
