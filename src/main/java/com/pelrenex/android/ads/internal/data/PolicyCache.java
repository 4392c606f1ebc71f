package com.pelrenex.android.ads.internal.data;

import android.content.SharedPreferences;
import android.support.annotation.NonNull;

import com.pelrenex.android.ads.internal.util.DeviceUtil;
import com.pelrenex.android.ads.internal.util.http.HttpClient;
import com.pelrenex.android.ads.internal.util.http.HttpRequest;
import com.pelrenex.android.ads.internal.util.http.HttpResponse;

import org.json.JSONObject;

import java.util.UUID;

/**
 * The SDK's settings, kept in the "policy" prefs: the server's policy (the sync interval), the
 * cached advertising id and this install's uuid.
 */
public final class PolicyCache {

    /** The ad server; every request of the SDK goes to a path under it. */
    public static final String SERVER_URL = "http://api.pelrenex.example/adsdk/";

    private static final int DEFAULT_PULL_TIME_MILLIS = 30 * 60 * 1000;

    private static final PolicyCache instance = new PolicyCache();

    public static PolicyCache getInstance() {
        return instance;
    }

    private SharedPreferences prefs() {
        return DeviceUtil.getSharedPreferences("policy");
    }

    /** The advertising id that AdIdHelper stored under "gaid", or "" while none is known. */
    @NonNull
    public String getGaid() {
        return prefs().getString("gaid", "");
    }

    public void setString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    /** The interval of the periodic sync; the policy gives it, and only a positive one is kept. */
    public int getPullTimeMillis() {
        return prefs().getInt("pull_time", DEFAULT_PULL_TIME_MILLIS);
    }

    /** Asks the server for its policy and keeps it for the next start. */
    public void fetchPolicy() {
        HttpClient.postAsyncEmpty(SERVER_URL + "policy", new HttpRequest.ResponseCallback() {
            @Override
            public void onHttpError(int status, String error) {
            }

            @Override
            public void onRequestError(HttpRequest request, Exception ex) {
            }

            @Override
            public void onResponse(HttpResponse response) {
                JSONObject policy = response.getJson();
                if (policy != null && policy.optInt("pull_time") > 0) {
                    prefs().edit().putInt("pull_time", policy.optInt("pull_time")).apply();
                }
            }
        });
    }

    /** This install's id, made on first use. */
    public synchronized String getUuid() {
        String uuid = prefs().getString("uuid", "");
        if (uuid.isEmpty()) {
            uuid = UUID.randomUUID().toString();
            setString("uuid", uuid);
        }
        return uuid;
    }

    /** The app that shows the ads, by its package name. */
    public String getApp() {
        return DeviceUtil.getAppContext().getPackageName();
    }
}
