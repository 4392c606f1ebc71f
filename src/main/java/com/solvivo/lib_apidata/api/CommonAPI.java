/*
 * Declares the main backend's Retrofit endpoints, each returning an RxJava Observable that sends
 * its request when subscribed. Most replies come wrapped in BaseEntity, but a few use their own
 * types: comments, global config and logout. Calls typed Void discard the reply body. Query and
 * form values that are null are left out of the request, so an optional parameter can be passed as
 * null.
 */
package com.solvivo.lib_apidata.api;

import com.solvivo.lib_apidata.entities.AccountBean;
import com.solvivo.lib_apidata.entities.BaseEntity;
import com.solvivo.lib_apidata.entities.DeviceAndUserBean;
import com.solvivo.lib_apidata.entities.FloatingEntryBean;
import com.solvivo.lib_apidata.entities.GlobalConfig;
import com.solvivo.lib_apidata.entities.UpdateResult;
import com.solvivo.lib_apidata.entities.User;
import com.solvivo.lib_apidata.entities.channel.ChannelConfig;
import com.solvivo.lib_apidata.entities.channel.CityBean;
import com.solvivo.lib_apidata.entities.comment.CommentDetailResult;
import com.solvivo.lib_apidata.entities.comment.CommentListResult;
import com.solvivo.lib_apidata.entities.comment.CommentResult;
import com.solvivo.lib_apidata.entities.feed.NewsFeedItem;
import com.solvivo.lib_apidata.entities.ugcbean.Page;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

import rx.Observable;

/**
 * The main backend: channels, cities, feeds and details, comments, settings, account and reports.
 * AddBasicParamsInterceptor adds the app, device and user to every request.
 */
public interface CommonAPI {
    /**
     * Takes no parameters; the channel set comes back as one ChannelConfig.
     */
    @GET("channel/config")
    Observable<BaseEntity<ChannelConfig>> getChannelConfig();

    /**
     * Returns the cities for one language as a Page, not a plain list.
     */
    @GET("city/list")
    Observable<BaseEntity<Page<CityBean>>> getCityList(@Query("lang") String lang);

    /**
     * Sends latitude and longitude as strings, so the caller decides their format. One city comes
     * back.
     */
    @GET("city/locate")
    Observable<BaseEntity<CityBean>> getCity(@Query("lang") String lang, @Query("lat") String lat, @Query("lon") String lon);

    /** url is the refresh mode (PgcRepository.AUTO_REFRESH, PULL_UP, ...). */
    @GET("feed/article")
    Observable<BaseEntity<List<NewsFeedItem>>> getPgcArticleList(@Query("cid") String cid, @Query("mode") String url, @Query("lang") String lang);

    /** The same list for the local channel's city (cval, its id). */
    @GET("feed/article")
    Observable<BaseEntity<List<NewsFeedItem>>> getPgcArticleList(@Query("cid") String cid, @Query("mode") String url, @Query("lang") String lang,
                                                                @Query("cval") String cval);

    /**
     * fnPath fills one path segment and is URL-encoded, so a slash in it is escaped instead of
     * starting a new segment. Unlike the article feed, the answer is a Page.
     */
    @GET("feed/{fn}")
    Observable<BaseEntity<Page<NewsFeedItem>>> getPgcVideoList(@Path("fn") String fnPath, @Query("cid") String cid, @Query("mode") String url);

    /**
     * index and count page through the detail list. As ints they are always sent, while null
     * strings such as quoteFromId are left out.
     */
    @GET("detail")
    Observable<BaseEntity<NewsFeedItem>> getPgcDetail(@Query("uuid") String fromId, @Query("from") String fromType, @Query("cid") String channelId,
                                                      @Query("type") String type, @Query("index") int index, @Query("count") int pageCount,
                                                      @Query("quote") String quoteFromId, @Query("atype") int atype, @Query("award") int awardFlag);

    /**
     * Pages related articles by index and count, as getPgcDetail does.
     */
    @GET("related/article")
    Observable<BaseEntity<List<NewsFeedItem>>> getArticleRelated(@Query("uuid") String fromId, @Query("cid") String channelId,
                                                                @Query("index") int index, @Query("count") int pageCount);

    /**
     * fnPath chooses the kind of related list, as it does in getPgcVideoList; only the item's uuid
     * is sent.
     */
    @GET("related/{fn}")
    Observable<BaseEntity<List<NewsFeedItem>>> getVideoRelated(@Path("fn") String fnPath, @Query("uuid") String id);

    /**
     * Replies with a CommentListResult that has no BaseEntity wrapper; page is a number here.
     */
    @GET("comment/list")
    Observable<CommentListResult> getCommentList(@Query("tid") String targetId, @Query("page") int page, @Query("atype") int atype,
                                                 @Query("sourceId") int sourceId);

    /**
     * page is a String here, unlike in getCommentList, so the caller passes it in text form.
     */
    @GET("comment/detail")
    Observable<CommentDetailResult> getCommentDetail(@Query("cid") String cid, @Query("page") String page, @Query("atype") int atype,
                                                     @Query("sourceId") int sourceId);

    /** json is a CommentOperateParam. */
    @FormUrlEncoded
    @POST("comment/like")
    Observable<Void> likeComment(@Field("param") String json);

    /** json is a CommentParam. */
    @FormUrlEncoded
    @POST("comment/post")
    Observable<CommentResult> postComment(@Field("param") String json);

    /**
     * Sends eleven form fields; any the caller leaves null are dropped from the body.
     */
    @FormUrlEncoded
    @POST("report/content")
    Observable<BaseEntity> newSendReport(@Field("cid") String cid, @Field("tid") String tid, @Field("atype") int atype,
                                         @Field("sourceId") int sourceId, @Field("stid") int stid, @Field("reason") String reason,
                                         @Field("reasonText") String reasonText, @Field("name") String userName,
                                         @Field("number") String number, @Field("email") String email, @Field("desc") String desc);

    /** Deletes a user post; only its author may. */
    @FormUrlEncoded
    @POST("ugc/delete")
    Observable<BaseEntity> deletePost(@Field("uuid") String uuid, @Field("atype") int atype, @Field("sourceId") int sourceId);

    @FormUrlEncoded
    @POST
    Observable<Void> getFeedback(@Url String url, @Field("content") String content, @Field("email") String email,
                                 @Field("photos") String photos);

    /**
     * Sends three language settings in one request; the reply body is ignored.
     */
    @FormUrlEncoded
    @POST("lang/mode")
    Observable<Void> langmode(@Field("lang") String skinLang, @Field("appLang") String appLang, @Field("activityLang") String activityLang);

    /** type is "check" (asked by the user) or "autocheck". */
    @GET("upgrade/check")
    Observable<UpdateResult> checkUpdate(@Query("type") String type);

    /** status: 2 update accepted, 3 download failed, ... */
    @FormUrlEncoded
    @POST("upgrade/feedback")
    Observable<Void> updateSysFeedback(@Field("id") String upgradeId, @Field("status") String status, @Field("lang") String lang);

    /**
     * Returns GlobalConfig directly, not inside a BaseEntity.
     */
    @GET("config/global")
    Observable<GlobalConfig> queryGlobalConfig();

    /**
     * Returns the floating entries as a list inside a BaseEntity.
     */
    @GET("floating")
    Observable<BaseEntity<List<FloatingEntryBean>>> queryFloatingEntry();

    /**
     * Sends the same pushon field as pushSet, but to the user config path.
     */
    @FormUrlEncoded
    @POST("user/config")
    Observable<Void> updateUserConfig(@Field("pushon") String pushOn);

    /**
     * Sends pushon as text, so the caller chooses its form.
     */
    @FormUrlEncoded
    @POST("push/set")
    Observable<Void> pushSet(@Field("pushon") String pushOn);

    /**
     * Sends a POST with no fields; the guest user comes back inside a BaseEntity.
     */
    @POST("user/guest")
    Observable<BaseEntity<User>> getGuestInfo();

    /**
     * Sends the four values as form fields, and Retrofit form-encodes each one.
     */
    @FormUrlEncoded
    @POST("user/login")
    Observable<BaseEntity<User>> login(@Field("account") String account, @Field("password") String password,
                                       @Field("channel") String loginChannel, @Field("platform") String loginPlatform);

    /**
     * Takes no parameters; the accounts come back as a list inside a BaseEntity.
     */
    @GET("user/accounts")
    Observable<BaseEntity<List<AccountBean>>> getAccountList();

    /**
     * The reply is a bare User, not a BaseEntity.
     */
    @POST("user/logout")
    Observable<User> logout();

    /**
     * The Retrofit converter writes the bean as the whole request body, not as form fields.
     */
    @POST("user/device")
    Observable<Void> sendDeviceAndUserInfo(@Body DeviceAndUserBean bean);

    /** nickname and describe come URL-encoded from the caller. */
    @FormUrlEncoded
    @POST("user/update")
    Observable<BaseEntity> updateUserInfo(@Field(value = "nickname", encoded = true) String nickname, @Field("avatar") String avatar,
                                          @Field(value = "describe", encoded = true) String describe);

    /** An author's profile; tid is their pid (the pid parameter is the caller's). */
    @GET("user/detail")
    Observable<BaseEntity<User>> getUserDetail(@Query("tid") String pid);

    /** 1 when the caller follows the author, else 0. */
    @GET("user/follow/state")
    Observable<BaseEntity<Integer>> getFollowState(@Query("tid") String pid);

    /** action is "sub" or "unsub"; the answer is the action done. */
    @FormUrlEncoded
    @POST("user/subscribe")
    Observable<BaseEntity<String>> changeSubscription(@Field("action") String action, @Field("tid") String pid);

    /** An author's items of one kind ("video", "post"), newest first. */
    @GET("user/items")
    Observable<BaseEntity<List<NewsFeedItem>>> getUserItems(@Query("tid") String pid, @Query("kind") String kind);

    /** The image's bytes; the answer is the uploaded image's URL. */
    @POST("upload/avatar")
    Observable<BaseEntity<String>> uploadAvatar(@Body RequestBody image);

    /** A picked image or video file's bytes, with the file's name; the answer is its URL. */
    @POST("upload/file")
    Observable<BaseEntity<String>> uploadFile(@Query("name") String name, @Body RequestBody file);

    // Recommendation telemetry

    @FormUrlEncoded
    @POST("report/recommend/list")
    Observable<Void> recommendList(@Field("id") String id, @Field("video_type") String videoType, @Field("index") int index,
                                   @Field("ts_time") int tsTime, @Field("page_size") int pageSize);

    /**
     * Sends the same fields as recommendDetail, except page_size.
     */
    @FormUrlEncoded
    @POST("report/related/detail")
    Observable<Void> relatedDetail(@Field("id") String id, @Field("video_type") String videoType, @Field("index") int index,
                                   @Field("ts_time") int tsTime);

    /**
     * Sends the same fields as recommendList, to the detail report path.
     */
    @FormUrlEncoded
    @POST("report/recommend/detail")
    Observable<Void> recommendDetail(@Field("id") String id, @Field("video_type") String videoType, @Field("index") int index,
                                     @Field("ts_time") int tsTime, @Field("page_size") int pageSize);

    /**
     * Reports a tap, with cta_type and click_index sent as numbers together with the list's page
     * size.
     */
    @FormUrlEncoded
    @POST("report/list/click")
    Observable<Void> listItemClick(@Field("id") String id, @Field("article_id") String articleId, @Field("cta_type") int ctaType,
                                   @Field("click_index") int clickIndex, @Field("page_size") int pageSize);

    /**
     * Sends token and channel as text, and type and sdk_version as numbers.
     */
    @FormUrlEncoded
    @POST("report/install")
    Observable<Void> registerBefore(@Field("token") String token, @Field("type") int type, @Field("channel") String channel,
                                    @Field("sdk_version") int sdkVersion);
}
