/*
 * Static helpers that send report requests through a new MkitReportRepository on each call. Each
 * request runs on RxJava's io scheduler, and its callbacks arrive on the Android main thread.
 * Failures are swallowed, and the subscription is not kept, so it cannot be cancelled. Only
 * reportFirstInstall acts on success.
 */
package com.solvivo.lib_common.report;

import android.content.Context;

import com.solvivo.lib_apidata.http.DefaultSubscriber;
import com.solvivo.lib_apidata.repository.MkitReportRepository;
import com.solvivo.lib_apidata.utils.SharedPrefUtil;

public class MkitReportHelper {

    public static void reportVideoPlay(Context context, String cid, String uuid, int atype, int sourceId, int strategyId, int reportType) {
        // A repository is created per call and dropped once the request completes, so no state
        // carries over between reports.
        MkitReportRepository reportRepository = new MkitReportRepository(context);
        reportRepository.reportVideoPlay(cid, uuid, atype, sourceId, strategyId, reportType)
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
     * context is final so the anonymous subscriber can use it in onSuccess after the request
     * returns.
     */
    public static void reportFirstInstall(final Context context, String inst, int adpkg, String adid,int status) {
        MkitReportRepository reportRepository = new MkitReportRepository(context);
        reportRepository.reportFirstInstall(inst, adpkg, adid,status)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<Void>() {
                    @Override
                    protected void onResponse(Void result) {
                        onSuccess(result);
                    }

                    protected void onSuccess(Void result) {
                        // The flag is cleared only on a successful response. A failure leaves the
                        // "deepLink_firstInstall" preference at whatever value it had.
                        SharedPrefUtil.saveBoolean(context, "deepLink_firstInstall", false);
                    }

                    @Override
                    protected void onFailure(Exception e) {

                    }
                });
    }
}
