/*
 * Declares the ad server's Retrofit endpoints. Each one returns an RxJava Observable that sends
 * its request when subscribed. Paths are relative, so they resolve against the base URL the
 * Retrofit instance is built with. The eight log calls share one form of five fields and differ
 * only in path. A caller therefore picks the event by choosing the method and passes the same
 * values.
 */
package com.solvivo.lib_apidata.api;

import com.solvivo.lib_apidata.entities.BaseEntity;
import com.solvivo.lib_apidata.entities.advertisement.MkitAdServerData;
import com.solvivo.lib_apidata.entities.advertisement.RozAdBean;

import java.util.List;

import org.json.JSONArray;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

/**
 * The ad server: ad slots and placements, the app's own ads, and one log endpoint per ad event.
 * Each log reply is a JSON string.
 */
public interface AdAPI {
    /**
     * Takes no parameters; the whole slot and placement configuration comes back in one
     * MkitAdServerData.
     */
    @GET("config")
    Observable<MkitAdServerData> AdAllDataByLocation();

    /**
     * Sends adKey in the query string; the ads come back as a list wrapped in a BaseEntity.
     */
    @GET("roz")
    Observable<BaseEntity<List<RozAdBean>>> queryRozAdItem(@Query("adKey") String adKey);

    /**
     * Retrofit sends data through its toString, so the field carries the array's JSON text. A null
     * field is left out of the form.
     */
    @FormUrlEncoded
    @POST("log/show")
    Observable<String> Logshow(@Field("adKey") String adKey, @Field("provider") String provider, @Field("data") JSONArray data,
                               @Field("requestId") String requestId, @Field("logData") String logData);

    @FormUrlEncoded
    @POST("log/op")
    Observable<String> Logop(@Field("adKey") String adKey, @Field("provider") String provider, @Field("data") JSONArray data,
                             @Field("requestId") String requestId, @Field("logData") String logData);

    @FormUrlEncoded
    @POST("log/click")
    Observable<String> Logclick(@Field("adKey") String adKey, @Field("provider") String provider, @Field("data") JSONArray data,
                                @Field("requestId") String requestId, @Field("logData") String logData);

    @FormUrlEncoded
    @POST("log/loaded")
    Observable<String> LogAdLoaded(@Field("adKey") String adKey, @Field("provider") String provider, @Field("data") JSONArray data,
                                   @Field("requestId") String requestId, @Field("logData") String logData);

    @FormUrlEncoded
    @POST("log/arrive")
    Observable<String> Logarrive(@Field("adKey") String adKey, @Field("provider") String provider, @Field("data") JSONArray data,
                                 @Field("requestId") String requestId, @Field("logData") String logData);

    /**
     * Uses the same five fields as the other log calls; only the path names the event.
     */
    @FormUrlEncoded
    @POST("log/loaderror")
    Observable<String> LogAdLoadError(@Field("adKey") String adKey, @Field("provider") String provider, @Field("data") JSONArray data,
                                      @Field("requestId") String requestId, @Field("logData") String logData);

    @FormUrlEncoded
    @POST("log/request")
    Observable<String> LogAdRequestAd(@Field("adKey") String adKey, @Field("provider") String provider, @Field("data") JSONArray data,
                                      @Field("requestId") String requestId, @Field("logData") String logData);

    /**
     * As with every log call, the reply is read as a String and not parsed here.
     */
    @FormUrlEncoded
    @POST("log/error")
    Observable<String> Logerror(@Field("adKey") String adKey, @Field("provider") String provider, @Field("data") JSONArray data,
                                @Field("requestId") String requestId, @Field("logData") String logData);
}
