/*
 * Declares the award server's Retrofit endpoints as RxJava Observables, with each reply wrapped in
 * a BaseEntity. Most calls take no parameters at all.
 */
package com.solvivo.lib_apidata.api;

import com.solvivo.lib_apidata.entities.BaseEntity;
import com.solvivo.lib_apidata.entities.User;
import com.solvivo.lib_apidata.entities.WebsiteNavi;
import com.solvivo.lib_apidata.entities.award.AwardArticleBean;
import com.solvivo.lib_apidata.entities.award.AwardMeUserBean;
import com.solvivo.lib_apidata.entities.award.AwardNotificationBean;
import com.solvivo.lib_apidata.entities.award.TaskListBean;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

/**
 * The award programme (coins for tasks, invites and shares) and the website navigation list.
 */
public interface AwardApI {
    @GET("user/profile")
    Observable<BaseEntity<AwardMeUserBean>> userProfile();

    @GET("user/info")
    Observable<BaseEntity<User>> awardUserInfo();

    @GET("broadcast")
    Observable<BaseEntity<List<String>>> getBroadcast();

    @GET("tasks")
    Observable<BaseEntity<List<TaskListBean>>> getTaskList();

    /**
     * Sends the invite code as the form field "code"; the reply is a string inside a BaseEntity.
     */
    @FormUrlEncoded
    @POST("invite/bind")
    Observable<BaseEntity<String>> beInvited(@Field("code") String invitedCode);

    /**
     * Sends the article id as the query parameter "uuid".
     */
    @GET("articles")
    Observable<BaseEntity<List<AwardArticleBean>>> getAwardShareArticle(@Query("uuid") String articleId);

    @GET("navi")
    Observable<BaseEntity<List<WebsiteNavi>>> getWebsiteNaviList();

    @GET("notifications")
    Observable<BaseEntity<List<AwardNotificationBean>>> getNotificationMessage();
}
