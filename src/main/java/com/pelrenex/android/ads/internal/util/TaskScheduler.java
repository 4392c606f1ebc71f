/*
 * Runs delayed and repeating jobs on the shared timer executor from ThreadPools. runPeriodicSync
 * reads the interval from the policy cache once and repeats a sync job. In order, that job fetches
 * default ads, fetches the policy, prunes old report and click records, and reports channels and
 * publish info.
 */
package com.pelrenex.android.ads.internal.util;

import android.support.annotation.RequiresPermission;

import com.pelrenex.android.ads.internal.data.AdDao;
import com.pelrenex.android.ads.internal.data.AdEventReporter;
import com.pelrenex.android.ads.internal.data.NativeAdLoader;
import com.pelrenex.android.ads.internal.data.PolicyCache;

import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public final class TaskScheduler {

    private static final TaskScheduler instance = new TaskScheduler();

    public static TaskScheduler getInstance() {
        return instance;
    }

    public void runPeriodicSync() {
        // The interval is read only when the job is scheduled; a later change in the policy does
        // not alter how often this job repeats.
        int pullTimeMillis = PolicyCache.getInstance().getPullTimeMillis();
        schedulePeriodic(new Runnable() {
            @Override
            @RequiresPermission("android.permission.ACCESS_NETWORK_STATE")
            public void run() {
                NativeAdLoader.getInstance().fetchDefaultAds();
                PolicyCache.getInstance().fetchPolicy();
                AdDao.getInstance().deleteOldReports();
                AdDao.getInstance().deleteOldClicks();
                AdEventReporter.getInstance().reportChannels();
                AdEventReporter.getInstance().reportPublishInfo();
            }
        }, pullTimeMillis);
    }

    public ScheduledFuture<?> schedule(Runnable r, int delayMillis) {
        return ThreadPools.getTimerExecutor().schedule(r, delayMillis, TimeUnit.MILLISECONDS);
    }

    public ScheduledFuture<?> schedulePeriodic(Runnable r, int intervalMillis) {
        // The first run waits one full interval, so 60000 gives runs at 60 s, 120 s and so on. At
        // a fixed rate, a run that overruns delays the next one instead of overlapping it, and an
        // exception thrown from a run stops all later runs.
        return ThreadPools.getTimerExecutor().scheduleAtFixedRate(r, intervalMillis, intervalMillis, TimeUnit.MILLISECONDS);
    }
}
