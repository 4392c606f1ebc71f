package com.solvivo.lib_apidata.http.interceptor;

import android.content.Context;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Request signing step. CleanRetrofit adds it only when Constants.APP_KEY and SECRET are set; this
 * build has none, so requests are sent unsigned and this step passes them on unchanged.
 */
public class AuthorizationInterceptor implements Interceptor {

    public AuthorizationInterceptor(Context context) {
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        return chain.proceed(chain.request());
    }
}
