/*
 * Sends analytics log entries to the server through KSReportRepository. A logger is built only by
 * the nested ReportLoggerBuilder, which decides whether debug mode also echoes each event tag to
 * AnalyticsUtils.trackEvent. Each send runs on the io scheduler, delivers on the main thread, and
 * ignores both result and error.
 */
package com.solvivo.lib_common.report;

import android.content.Context;

import com.solvivo.lib_apidata.entities.PushData;
import com.solvivo.lib_apidata.http.DefaultSubscriber;
import com.solvivo.lib_apidata.repository.KSReportRepository;
import com.solvivo.lib_common.utils.AnalyticsUtils;

public class ReportLogger {

    /**
     * Holds the application context, not the caller's, so a long-lived logger keeps no Activity
     * alive.
     */
    private Context appContext;
    private KSReportRepository reportRepository;
    /**
     * Set once at construction from the builder. When true, every log method except uploadPushData
     * also records the tag locally.
     */
    private boolean debugMode;

    private ReportLogger() {
    }

    private ReportLogger(final Context context, boolean debugMode) {
        this.appContext = context.getApplicationContext();
        this.reportRepository = new KSReportRepository(appContext);
        this.debugMode = debugMode;
    }

    /**
     * The caller's operationType and content go to the server. The last two sendLog arguments are
     * sent as empty strings.
     */
    public void reportLog(String tag, String operationType, String content) {
        if (debugMode) {
            // Only the tag reaches trackEvent; operationType and content are not passed to it.
            AnalyticsUtils.trackEvent(appContext, tag);
        }
        reportRepository.sendLog(tag, operationType, content, "", "")
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<Void>() {
                    @Override
                    protected void onResponse(Void bodyBean) {
                        onSuccess(bodyBean);
                    }

                    protected void onSuccess(Void bodyBean) {
                    }

                    @Override
                    protected void onFailure(Exception e) {

                    }
                });
    }

    public void reportUserOpen(String tag, String userId) {
        if (debugMode) {
            AnalyticsUtils.trackEvent(appContext, tag);
        }
        // Fixed operation "user_open" and content "1", with the user id in the fifth sendLog slot
        // that reportLog leaves empty.
        reportRepository.sendLog(tag, "user_open", "1", "", userId)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<Void>() {
                    @Override
                    protected void onResponse(Void bodyBean) {
                        onSuccess(bodyBean);
                    }

                    protected void onSuccess(Void bodyBean) {
                    }

                    @Override
                    protected void onFailure(Exception e) {

                    }
                });
    }

    public void reportEvent(String tag) {
        if (debugMode) {
            AnalyticsUtils.trackEvent(appContext, tag);
        }
        // A bare event: empty operation type and content "1", the same content reportUserOpen
        // sends.
        reportRepository.sendLog(tag, "", "1", "", "")
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<Void>() {
                    @Override
                    protected void onResponse(Void result) {
                        onSuccess(result);
                    }

                    protected void onSuccess(Void result) {
                    }

                    @Override
                    protected void onFailure(Exception e) {

                    }
                });
    }

    /**
     * Unlike the other senders, this skips the debug trackEvent echo, and the PushData response is
     * discarded.
     */
    public void uploadPushData(String item){
        reportRepository.pushData(item)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<PushData>() {
                    @Override
                    protected void onResponse(PushData bodyBean) {
                        onSuccess(bodyBean);
                    }

                    protected void onSuccess(PushData result) {
                    }

                    @Override
                    protected void onFailure(Exception e) {

                    }
                });
    }

    /**
     * debugEnabled starts false, so build() gives a non-debug logger unless enableDebug() was
     * called first. enableDebug returns this to allow chaining.
     */
    public static final class ReportLoggerBuilder {

        private boolean debugEnabled;

        public ReportLoggerBuilder() {
        }

        public ReportLoggerBuilder enableDebug() {
            this.debugEnabled = true;
            return this;
        }

        /**
         * Each call creates a new logger with its own repository; the context is reduced to its
         * application context in the constructor.
         */
        public ReportLogger build(Context context) {
            return new ReportLogger(context, debugEnabled);
        }

    }
}
