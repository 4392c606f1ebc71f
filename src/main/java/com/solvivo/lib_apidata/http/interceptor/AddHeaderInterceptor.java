package com.solvivo.lib_apidata.http.interceptor;

import com.solvivo.lib_apidata.Constants;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Names the app and its version in the User-Agent of every request.
 */
public class AddHeaderInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        return chain.proceed(chain.request().newBuilder()
                .header("User-Agent", Constants.APP_NAME + "/" + Constants.APP_VER).build());
    }
}
