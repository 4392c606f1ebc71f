/*
 * Declares Retrofit endpoints that report device and usage events and fetch push content, resolved
 * against the base URL of whichever Retrofit instance creates the interface. Each method returns
 * an RxJava 1 Observable, so no request is sent until it is subscribed. The Void results discard
 * the response body, while pushData converts the body into PushData.
 */
package com.solvivo.lib_apidata.api;

import com.solvivo.lib_apidata.entities.PushData;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

public interface LogAPI {
    /**
     * Posts the device profile as form fields to log. It differs from sendLog only in sending
     * channel_url in place of val, tempid and pos. Retrofit leaves out any field passed as null,
     * so callers can send a partial profile.
     */
    @FormUrlEncoded
    @POST("log")
    Observable<Void> sendInstallLog(@Field("resx") String width,
                                    @Field("resy") String height,
                                    @Field("pmodel") String pmodel,
                                    @Field("ip") String ip,
                                    @Field("did") String did,
                                    @Field("act") String act,
                                    @Field("lang") String lang,
                                    @Field("osversion") String osversion,
                                    @Field("vendor") String vendor,
                                    @Field("country") String country,
                                    @Field("city") String city,
                                    @Field("lat") String lat,
                                    @Field("lon") String lon,
                                    @Field("from") String from,
                                    @Field("channel_url") String channelUrl);

    /**
     * Same form post to log as sendInstallLog, with val, tempid and pos carrying the event
     * details. The Java names width and height are sent as resx and resy.
     */
    @FormUrlEncoded
    @POST("log")
    Observable<Void> sendLog(@Field("resx") String width,
                             @Field("resy") String height,
                             @Field("pmodel") String pmodel,
                             @Field("ip") String ip,
                             @Field("did") String did,
                             @Field("act") String act,
                             @Field("lang") String lang,
                             @Field("osversion") String osversion,
                             @Field("vendor") String vendor,
                             @Field("country") String country,
                             @Field("city") String city,
                             @Field("lat") String lat,
                             @Field("lon") String lon,
                             @Field("from") String from,
                             @Field("val") String val,
                             @Field("tempid") String tempid,
                             @Field("pos") String pos);

    /**
     * Asks push/inter for push content that matches the language, push setting and device. Each
     * argument becomes a query parameter, and null ones are dropped.
     */
    @GET("push/inter")
    Observable<PushData> pushData(@Query("lang") String lang,
                                  @Query("pushon") String pushon,
                                  @Query("did") String did,
                                  @Query("pmodel") String pmodel,
                                  @Query("osversion") String osversion);

    /**
     * Reports a push record to stat/pushrec through a GET with query parameters. The Java argument
     * sourceid is sent under the key sourceId.
     */
    @GET("stat/pushrec")
    Observable<Void> getPushRec(@Query("tid") String tid,
                                @Query("from") String from,
                                @Query("atype") String atype,
                                @Query("sourceId") String sourceid,
                                @Query("pushon") String pushon,
                                @Query("apushon") String apushon,
                                @Query("pmodel") String pmodel,
                                @Query("osversion") String osversion,
                                @Query("val") String val);
}
