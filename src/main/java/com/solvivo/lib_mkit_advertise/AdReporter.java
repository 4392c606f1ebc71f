/*
 * Builds a one-object JSON array describing an ad and sends it to the ad log through AdRepository.
 * Each public report method only picks a log type (show, click, load, failure or arrival) and
 * hands off to send(). send reads the ad key and source back out of the array's first object, runs
 * the request on the io scheduler and drops the outcome.
 */
package com.solvivo.lib_mkit_advertise;

import android.content.Context;

import com.solvivo.lib_apidata.http.DefaultSubscriber;
import com.solvivo.lib_apidata.repository.AdRepository;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.schedulers.Schedulers;

/**
 * Sends ad events to the ad server's event logs: the ad's data (built by buildAdData) under its
 * ad key and source, with the channel id as the log data and the tid as the request id.
 */
public class AdReporter {
    /**
     * One shared instance serves buildAdData; the report methods are static and need none.
     */
    private static final AdReporter INSTANCE = new AdReporter();

    public static AdReporter getInstance() {
        return INSTANCE;
    }

    public JSONArray buildAdData(String source, String adId, String adKey, String loc, String status) {
        JSONObject item = new JSONObject();
        try {
            item.put("source", source).put("adId", adId).put("adKey", adKey).put("loc", loc).put("status", status);
        } catch (JSONException e) {
            // JSON errors are rethrown unchecked, so callers have nothing to catch.
            throw new IllegalArgumentException(e);
        }
        return new JSONArray().put(item);
    }

    public static void reportImpression(Context context, JSONArray data, String channelId, String tid) {
        send(context, AdRepository.AD_LOG_TYPE.SHOW, data, channelId, tid);
    }

    public static void reportClick(Context context, JSONArray data, String channelId, String tid) {
        send(context, AdRepository.AD_LOG_TYPE.CLICK, data, channelId, tid);
    }

    public static void reportDownloaded(Context context, JSONArray data, String channelId, String tid) {
        send(context, AdRepository.AD_LOG_TYPE.LOAD, data, channelId, tid);
    }

    /**
     * The error code goes with the ad's data.
     */
    public static void reportFailure(Context context, String code, JSONArray data, String channelId, String tid) {
        try {
            // Writes into the caller's array, so the code stays on that first object for any later
            // use of the same array.
            data.getJSONObject(0).put("code", code);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        send(context, AdRepository.AD_LOG_TYPE.FAILURE, data, channelId, tid);
    }

    /**
     * The ad's landing page has loaded.
     */
    public static void reportPageLoaded(Context context, JSONArray data, String channelId, String tid) {
        send(context, AdRepository.AD_LOG_TYPE.ARRIVAL, data, channelId, tid);
    }

    private static void send(Context context, int logType, JSONArray data, String channelId, String tid) {
        // Expects the first element to be the object buildAdData made; its adKey and source pick
        // the log that the data goes to.
        JSONObject item = data.optJSONObject(0);
        new AdRepository(context.getApplicationContext())
                .sendLog(item.optString("adKey"), item.optString("source"), data, logType, channelId, tid)
                .subscribeOn(Schedulers.io())
                .subscribe(new DefaultSubscriber<String>() {
                    @Override
                    protected void onResponse(String result) {
                    }

                    @Override
                    protected void onFailure(Exception e) {
                    }
                });
    }
}
