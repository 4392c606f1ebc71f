/*
 * Gives out each API service from one shared CleanRetrofit. Every static getter calls get, which
 * builds the instance on the first call and returns that same instance afterwards. Only the
 * Context of the first call is used; later contexts are ignored.
 */
package com.solvivo.lib_apidata.http;

import android.content.Context;

import com.solvivo.lib_apidata.api.AdAPI;
import com.solvivo.lib_apidata.api.AwardApI;
import com.solvivo.lib_apidata.api.CommonAPI;
import com.solvivo.lib_apidata.api.LogAPI;
import com.solvivo.lib_apidata.api.PushAPI;
import com.solvivo.lib_apidata.api.SMSServiceApi;
import com.solvivo.lib_apidata.api.ShareAPI;

/**
 * Hands out the Retrofit services of the one CleanRetrofit, which is built on first use.
 */
public class ApiClient {
    /**
     * volatile ensures that a thread reading a non-null value also sees the fully built instance.
     */
    private static volatile CleanRetrofit sRetrofit;

    private static CleanRetrofit get(Context context) {
        // The outer check skips locking once the instance exists; the inner check stops two
        // threads that both saw null from building it twice.
        if (sRetrofit == null) {
            synchronized (ApiClient.class) {
                if (sRetrofit == null) {
                    sRetrofit = new CleanRetrofit(context);
                }
            }
        }
        return sRetrofit;
    }

    public static CommonAPI getService(Context context) {
        return get(context).getService();
    }

    public static ShareAPI getShareService(Context context) {
        return get(context).getShareService();
    }

    public static LogAPI getLogService(Context context) {
        return get(context).getLogService();
    }

    public static PushAPI getPushService(Context context) {
        return get(context).getPushService();
    }

    public static AwardApI getAwardService(Context context) {
        return get(context).getAwardService();
    }

    public static AdAPI getAdService(Context context) {
        return get(context).getAdService();
    }

    public static SMSServiceApi getSmsService(Context context) {
        return get(context).getSmsService();
    }
}
