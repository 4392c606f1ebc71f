/*
 * Rebuilds each outgoing request's URL with eight identity query parameters and sends the rebuilt
 * request on down the chain. App name, version and channel come from Constants. Language, device
 * id, temp id, user id and profile id are read afresh on every request, so a login that changes
 * the stored ids shows up on the next call.
 */
package com.solvivo.lib_apidata.http.interceptor;

import android.content.Context;

import com.solvivo.lib_apidata.Constants;
import com.solvivo.lib_apidata.utils.CheckUtils;
import com.solvivo.lib_apidata.utils.LangUtils;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Adds the app, device and user facts to the query of every request, so the server knows who asks.
 */
public class AddBasicParamsInterceptor implements Interceptor {
    private final Context mContext;

    public AddBasicParamsInterceptor(Context context) {
        mContext = context;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        // addQueryParameter appends, so a name already in the URL ends up with a second value
        // rather than being replaced.
        HttpUrl url = chain.request().url().newBuilder()
                .addQueryParameter("appname", Constants.APP_NAME)
                .addQueryParameter("mver", Constants.APP_VER)
                .addQueryParameter("dcid", Constants.PUB_CHANEL)
                .addQueryParameter("applang", LangUtils.getContentLangCode(mContext))
                .addQueryParameter("did", CheckUtils.getDID(mContext))
                .addQueryParameter("tempid", CheckUtils.getTempId(mContext))
                .addQueryParameter("uid", CheckUtils.checkUID(mContext))
                .addQueryParameter("pid", CheckUtils.getPID(mContext))
                .build();
        return chain.proceed(chain.request().newBuilder().url(url).build());
    }
}
