/*
 * Declares Retrofit GET endpoints that build share links or share cards entirely from path
 * segments and return the parsed ShareBean as an RxJava 1 Observable. The four methods differ only
 * in the URL prefix (none, userhome, ugc, share/userMotivation) and in the order of segments.
 * Every value is required, since Retrofit rejects a null path value, and each value is URL-encoded
 * before it is placed in the path.
 */
package com.solvivo.lib_apidata.api;

import com.solvivo.lib_apidata.entities.ShareBean;

import retrofit2.http.GET;
import retrofit2.http.Path;

import rx.Observable;

public interface ShareAPI {
    @GET("{app_name}/{chanel}/{app_ver}/{device_id}/{article_to}/{article_uuid}")
    Observable<ShareBean> share(@Path("app_name") String app_name,
                                    @Path("chanel") String chanel,
                                    @Path("app_ver") String app_ver,
                                    @Path("device_id") String device_id,
                                    @Path("article_to") String article_to,
                                    @Path("article_uuid") String article_uuid);

    /**
     * Unlike the article shares, this path puts the language second and the channel fourth, after
     * the version.
     */
    @GET("userhome/{appName}/{appLang}/{appVersion}/{channel}/{userId}/{pid}")
    Observable<ShareBean> shareCard(@Path("appName") String appName,
                          @Path("appLang") String appLang,
                          @Path("appVersion") String appVersion,
                          @Path("channel") String channel,
                          @Path("userId") String userId,
                          @Path("pid") String pid);

    @GET("ugc/{app_name}/{chanel}/{app_ver}/{device_id}/{article_to}/{article_uuid}")
    Observable<ShareBean> shareUgc(@Path("app_name") String app_name,
                               @Path("chanel") String chanel,
                               @Path("app_ver") String app_ver,
                               @Path("device_id") String device_id,
                               @Path("article_to") String article_to,
                               @Path("article_uuid") String article_uuid);

    /**
     * Builds the invite-code share from the user id and invite code. It uses the same segment
     * order as shareCard, under the share/userMotivation prefix.
     */
    @GET("share/userMotivation/{app_name}/{lang}/{app_ver}/{chanel}/{uid}/{invitecode}")
    Observable<ShareBean> shareInvitedCode(@Path("app_name") String app_name,
                               @Path("lang") String lang,
                               @Path("app_ver") String app_ver,
                               @Path("chanel") String chanel,
                               @Path("uid") String uid,
                               @Path("invitecode") String invitecode);
}
