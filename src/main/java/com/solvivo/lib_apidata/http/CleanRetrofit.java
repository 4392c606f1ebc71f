/*
 * Builds the API service proxies once from a Context. The constructor picks base URLs, switching
 * several of them to test constants for one version suffix. It then makes two OkHttpClients
 * through getHttpClient, one that may sign requests and one that never does, and creates one
 * Retrofit per service from a shared builder that carries the same converters and RxJava call
 * adapter. The finished services are kept in final fields and handed out by package-private
 * getters.
 */
package com.solvivo.lib_apidata.http;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.GsonBuilder;
import com.solvivo.lib_apidata.Constants;
import com.solvivo.lib_apidata.api.AdAPI;
import com.solvivo.lib_apidata.api.AwardApI;
import com.solvivo.lib_apidata.api.CommonAPI;
import com.solvivo.lib_apidata.api.LogAPI;
import com.solvivo.lib_apidata.api.PushAPI;
import com.solvivo.lib_apidata.api.SMSServiceApi;
import com.solvivo.lib_apidata.api.ShareAPI;
import com.solvivo.lib_apidata.http.interceptor.AddBasicParamsInterceptor;
import com.solvivo.lib_apidata.http.interceptor.AddCookiesInterceptor;
import com.solvivo.lib_apidata.http.interceptor.AddHeaderInterceptor;
import com.solvivo.lib_apidata.http.interceptor.AuthorizationInterceptor;
import com.solvivo.lib_apidata.http.interceptor.ReceivedCookiesInterceptor;
import com.solvivo.lib_apidata.http.interceptor.RequestEncryptInterceptor;
import com.solvivo.lib_apidata.http.interceptor.SignHeaderInterceptor;
import com.solvivo.lib_apidata.http.tools.NullOnEmptyConverterFactory;
import com.solvivo.lib_apidata.http.tools.NullStringToEmptyAdapterFactory;

import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.ConnectionPool;
import okhttp3.logging.HttpLoggingInterceptor;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class CleanRetrofit {

    /**
     * 10 * 1024 * 1024 is 10,485,760 bytes, applied to each client's cache separately.
     */
    private static final int CACHE_SIZE_BYTES = 10 * 1024 * 1024; //  缓存大小 10M

    /**
     * Each service field is final and assigned once in the constructor, and the getters below
     * return these same instances.
     */
    final CommonAPI service;
    final ShareAPI shareService;
    final LogAPI logService;
    final PushAPI pushService;
    final AdAPI adService;
    final SMSServiceApi smsService;
    final AwardApI awardService;
    private Context mContext;

    CleanRetrofit(Context context) {

        // Only the application context is kept, and that is the one passed to every interceptor
        // and used for the cache folders.
        mContext = context.getApplicationContext();

        String baseUrl = Constants.BASE_URL;
        String logUrl = Constants.LOG_URL;
        String awardUrl = Constants.AWARD_URL;
        String pushUrl = Constants.PUSH_URL;
        String shareUrl = Constants.SHARE_URL;
        String adUrl = Constants.AD_URL;

        // When APP_VER ends in ".111", base, log, award and ad switch to their _TEST constants.
        // Share keeps SHARE_URL, and push is PUSH_URL in both branches.
        if (Constants.APP_VER.endsWith(".111")) {

            baseUrl = Constants.BASE_URL_TEST;
            logUrl = Constants.LOG_URL_TEST;
            awardUrl = Constants.AWARD_URL_TEST;
            pushUrl = Constants.PUSH_URL;
            adUrl = Constants.AD_URL_TEST;
        }

        // This converter is added to the builder before Gson, and Retrofit asks converter
        // factories in the order they were added, so it is consulted first for every body.
        NullOnEmptyConverterFactory nullOnEmptyConverterFactory = new NullOnEmptyConverterFactory();
        RxJavaCallAdapterFactory rxJavaCallAdapterFactory = RxJavaCallAdapterFactory.create();
        // The exclusion strategy returns false for every field and every class, so nothing is
        // excluded beyond Gson's defaults.
        GsonConverterFactory gsonConverterFactory = GsonConverterFactory.create(
                new GsonBuilder().setExclusionStrategies(new ExclusionStrategy() {
                    @Override
                    public boolean shouldSkipField(FieldAttributes f) {
                        //排除字段
                        return false;
                    }

                    @Override
                    public boolean shouldSkipClass(Class<?> clazz) {

                        return false;
                    }
                })
                        //null支持空字符串解析
                        .registerTypeAdapterFactory(new NullStringToEmptyAdapterFactory())
                        .create());

        // Two clients: only signedClient may carry the encrypt, authorization and sign interceptors;
        // share, log, SMS and push use the plain client.
        OkHttpClient plainClient = getHttpClient(false);
        OkHttpClient signedClient = getHttpClient(true);

        // One builder is shared, and each Retrofit below sets both baseUrl and client right before
        // build, so none inherits the previous line's URL or client. Retrofit rejects a base URL
        // whose path does not end in a slash, so each URL must end with one.
        Retrofit.Builder builder = new Retrofit.Builder()
                .addConverterFactory(nullOnEmptyConverterFactory)
                .addConverterFactory(gsonConverterFactory)
                .addCallAdapterFactory(rxJavaCallAdapterFactory);

        Retrofit retrofit = builder.baseUrl(baseUrl).client(signedClient).build();
        Retrofit shareRetrofit = builder.baseUrl(shareUrl).client(plainClient).build();
        Retrofit logRetrofit = builder.baseUrl(logUrl).client(plainClient).build();
        // This base URL is written here rather than taken from Constants, so the .111 switch does
        // not change it.
        Retrofit smsRetrofit = builder.baseUrl("http://test.otp.smsgate.example/").client(plainClient).build();
        Retrofit pushRetrofit = builder.baseUrl(pushUrl).client(plainClient).build();
        Retrofit awardRetrofit = builder.baseUrl(awardUrl).client(signedClient).build();
        Retrofit adRetrofit = builder.baseUrl(adUrl).client(signedClient).build();

        service = retrofit.create(CommonAPI.class);
        adService = adRetrofit.create(AdAPI.class);
        shareService = shareRetrofit.create(ShareAPI.class);
        logService = logRetrofit.create(LogAPI.class);
        pushService = pushRetrofit.create(PushAPI.class);
        smsService = smsRetrofit.create(SMSServiceApi.class);
        awardService = awardRetrofit.create(AwardApI.class);
    }

    /**
     * Each call builds a new client with its own cache and connection pool. Concatenating the flag
     * names the cache folder "httpfalse" or "httptrue", so the two clients never share a cache
     * directory.
     */
    private OkHttpClient getHttpClient(boolean signed) {
        // Each client gets its own 10 MB cache folder in the app cache dir, 30 second timeouts, and a
        // pool of 5 idle connections kept for 60 seconds.
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .cache(new Cache(new java.io.File(mContext.getCacheDir(), "http" + signed), CACHE_SIZE_BYTES))
                .connectTimeout(30L, TimeUnit.SECONDS)
                .readTimeout(30L, TimeUnit.SECONDS)
                .writeTimeout(30L, TimeUnit.SECONDS)
                .connectionPool(new ConnectionPool(5, 60L, TimeUnit.SECONDS));
        // Application interceptors run on the request in the order they were added. Basic params
        // and the two cookie interceptors come first, then the three signing interceptors when
        // present, then AddHeaderInterceptor, and logging last.
        builder
                .addInterceptor(new AddBasicParamsInterceptor(mContext))//添加基本参数
                .addInterceptor(new ReceivedCookiesInterceptor(mContext))//cookie被封存
                .addInterceptor(new AddCookiesInterceptor(mContext));//设置和发送cookie
        // Signing is added only when requested and both APP_KEY and SECRET are non-empty;
        // otherwise even signedClient sends unsigned requests.
        if (signed && !TextUtils.isEmpty(Constants.APP_KEY) && !TextUtils.isEmpty(Constants.SECRET)) {
            builder.addInterceptor(new RequestEncryptInterceptor())//处理请求参数
                    .addInterceptor(new AuthorizationInterceptor(mContext))
                    .addInterceptor(new SignHeaderInterceptor(mContext));
        }
        // No level is set, so the interceptor keeps its default level, which logs nothing.
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        return builder
                .addInterceptor(new AddHeaderInterceptor())
                .addInterceptor(loggingInterceptor)
                .build();
    }

    CommonAPI getService() {
        return service;
    }

    ShareAPI getShareService() {
        return shareService;
    }

    LogAPI getLogService() {
        return logService;
    }

    PushAPI getPushService() {
        return pushService;
    }

    AwardApI getAwardService() {
        return awardService;
    }

    SMSServiceApi getSmsService() {
        return smsService;
    }

    AdAPI getAdService() {
        return adService;
    }
}
