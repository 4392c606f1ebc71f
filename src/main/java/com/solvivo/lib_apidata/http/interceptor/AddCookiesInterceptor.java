/*
 * Puts the cookie string saved under the "cookies" key on each request as its Cookie header,
 * replacing any Cookie header the request already carries.
 */
package com.solvivo.lib_apidata.http.interceptor;

import android.content.Context;
import android.text.TextUtils;

import com.solvivo.lib_apidata.utils.SharedPrefUtil;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Sends the cookies that ReceivedCookiesInterceptor kept.
 */
public class AddCookiesInterceptor implements Interceptor {
    private final Context mContext;

    public AddCookiesInterceptor(Context context) {
        mContext = context;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        String cookies = SharedPrefUtil.getString(mContext, "cookies", "");
        // With nothing stored, the request goes on untouched, so no empty Cookie header is sent.
        if (TextUtils.isEmpty(cookies)) {
            return chain.proceed(chain.request());
        }
        return chain.proceed(chain.request().newBuilder().header("Cookie", cookies).build());
    }
}
