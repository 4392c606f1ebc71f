/*
 * Lets the request go out first, then collects the name=value part of each Set-Cookie header on
 * the reply and saves the joined string under the "cookies" key. Any reply that sets cookies
 * replaces the whole stored string; it is not merged with cookies that are already stored.
 */
package com.solvivo.lib_apidata.http.interceptor;

import android.content.Context;
import android.text.TextUtils;

import com.solvivo.lib_apidata.utils.SharedPrefUtil;

import java.io.IOException;
import java.util.List;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Keeps the cookies that a reply sets (name=value parts), for AddCookiesInterceptor to send back.
 */
public class ReceivedCookiesInterceptor implements Interceptor {
    private final Context mContext;

    public ReceivedCookiesInterceptor(Context context) {
        mContext = context;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        List<String> cookies = response.headers("Set-Cookie");
        if (!cookies.isEmpty()) {
            StringBuilder value = new StringBuilder();
            for (String cookie : cookies) {
                // Each header is cut at its first ";", which drops attributes such as Path or
                // Expires; for example "a=1; Path=/" and "b=2" give "a=1; b=2".
                value.append(value.length() > 0 ? "; " : "").append(cookie.split(";")[0]);
            }
            // The preference write happens only when the joined string differs from what is
            // stored.
            if (!TextUtils.equals(value, SharedPrefUtil.getString(mContext, "cookies", ""))) {
                SharedPrefUtil.saveString(mContext, "cookies", value.toString());
            }
        }
        return response;
    }
}
