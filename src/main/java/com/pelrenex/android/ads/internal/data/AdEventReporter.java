package com.pelrenex.android.ads.internal.data;

import com.pelrenex.android.ads.internal.model.AdClickModel;
import com.pelrenex.android.ads.internal.model.AdModel;
import com.pelrenex.android.ads.internal.model.ReportModel;
import com.pelrenex.android.ads.internal.util.DeviceUtil;
import com.pelrenex.android.ads.internal.util.Logger;
import com.pelrenex.android.ads.internal.util.ThreadPools;
import com.pelrenex.android.ads.internal.util.http.HttpClient;
import com.pelrenex.android.ads.internal.util.http.HttpRequest;
import com.pelrenex.android.ads.internal.util.http.HttpResponse;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Reports what the SDK's ads do. Each impression or click is stored first and then sent with the
 * others still stored; the server's answer drops them, and the periodic sync sends what is left.
 * Clicks are also kept, so that the sync can report the clicked apps that are now installed.
 */
public final class AdEventReporter {

    public static final int EVENT_IMPRESSION = 1;
    public static final int EVENT_CLICK = 2;

    private static final AdEventReporter instance = new AdEventReporter();

    private boolean sending;

    public static AdEventReporter getInstance() {
        return instance;
    }

    /** Stores the event of the ad shown in the placement pubId and sends it, off the main thread. */
    public void reportEvent(final int eventId, final AdModel ad, final String pubId, final boolean fromCache) {
        ThreadPools.getWorkerExecutor().execute(new Runnable() {
            @Override
            public void run() {
                ReportModel report = new ReportModel();
                report.setEventId(eventId);
                report.setAdId(ad.getAdId());
                report.setAppId(PolicyCache.getInstance().getApp());
                report.setOpenType(ad.getOpenType());
                report.setPackageName(ad.getPackageName());
                report.setSource("native");
                report.setHitCache(fromCache ? 1 : 0);
                report.setPubId(pubId);
                report.setDetail(ad.getTitle());
                AdDao.getInstance().save(report);
                if (eventId == EVENT_CLICK) {
                    AdClickModel click = new AdClickModel();
                    click.setAdId(ad.getAdId());
                    click.setAppId(PolicyCache.getInstance().getApp());
                    click.setPackageName(ad.getPackageName());
                    AdDao.getInstance().save(click);
                }
                reportPublishInfo();
            }
        });
    }

    /** Sends the stored reports; while a send is under way, its answer sends the rest. */
    public synchronized void reportPublishInfo() {
        final JSONArray events = AdDao.getInstance().getReports();
        if (sending || events.length() == 0) {
            return;
        }
        sending = true;
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("events", events);
        params.put("net", DeviceUtil.getNetworkType());
        post("report", params, new Answer() {
            @Override
            void onAnswer(JSONObject answer) {
                boolean stored = answer != null && answer.optInt("code", -1) == 0;
                if (stored) {
                    AdDao.getInstance().deleteReports(events.optJSONObject(events.length() - 1).optLong("rowid"));
                }
                synchronized (AdEventReporter.this) {
                    sending = false;
                }
                if (stored) {
                    reportPublishInfo();
                }
            }
        });
    }

    /** Sends the kept clicks with the installed packages, so the server can credit the installs. */
    public void reportChannels() {
        List<AdClickModel> clicks = AdDao.getInstance().getClicks();
        if (clicks.isEmpty()) {
            return;
        }
        JSONArray list = new JSONArray();
        for (AdClickModel click : clicks) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("adid", click.getAdId());
            item.put("apid", click.getAppId());
            list.put(new JSONObject(item));
        }
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("clicks", list);
        params.put("pkgs", new JSONArray(DeviceUtil.getInstalledPackageNames()));
        post("channels", params, null);
    }

    private void post(final String path, Map<String, Object> params, final Answer answer) {
        HttpClient.postAsync(PolicyCache.SERVER_URL + path, params, new HttpRequest.ResponseCallback() {
            @Override
            public void onHttpError(int status, String error) {
                Logger.warn("%s: HTTP %s %s", path, status, error);
                onResponse(null);
            }

            @Override
            public void onRequestError(HttpRequest request, Exception ex) {
                Logger.error("%s: %s", request, ex);
                onResponse(null);
            }

            @Override
            public void onResponse(HttpResponse response) {
                if (answer != null) {
                    answer.onAnswer(response == null ? null : response.getJson());
                }
            }
        });
    }

    private abstract static class Answer {
        abstract void onAnswer(JSONObject answer);
    }
}
