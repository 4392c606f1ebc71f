/*
 * Static navigation entry points. Most methods build an ARouter Postcard from a path string,
 * attach extras, and navigate. The main-screen route is looked up from the package name; an
 * unknown package opens nothing. Detail openers call applyLaunchFlags when "from" is "detailpush"
 * or "detailshare", which picks task flags from the state of the top running task. Overloads that
 * take an Activity and request code navigate with them, so the result returns to that activity.
 */
package com.solvivo.lib_common.router;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.solvivo.lib_apidata.Constants;
import com.solvivo.lib_apidata.entities.ImageItem;
import com.solvivo.lib_apidata.entities.User;
import com.solvivo.lib_apidata.entities.advertisement.RozAdBean;
import com.solvivo.lib_apidata.entities.camera.CameraMedia;
import com.solvivo.lib_apidata.entities.camerabean.SelectImagesBean;
import com.solvivo.lib_apidata.entities.feed.NewsFeedItem;
import com.solvivo.lib_apidata.utils.SharedPrefUtil;
import com.solvivo.lib_common.R;
import com.solvivo.lib_common.base.BaseApplication;
import com.solvivo.lib_common.browser.BrowserUrlUtil;
import com.solvivo.lib_common.config.MediaSelConfig;

import java.util.ArrayList;
import java.util.List;

public class AppRouter {

    public static void openLanguageSettings(){
        ARouter.getInstance().build("/setting/activity/startlang").navigation();
    }
    public static void openAwardContacts(){
        ARouter.getInstance().build("/Snaplib_vidcast_social/AwardContactsActivity").navigation();
    }
    /**
     * Ad extras are attached only when both ad_key and ad are non-null; otherwise the main screen
     * opens plain. An unmatched package opens nothing.
     */
    public static void openMainWithAd(String ad_key, RozAdBean ad) {
        String packageName = Constants.APP_PACKAGENAME;
        String routerUrl = resolveMainRoute(packageName);
        if (!TextUtils.isEmpty(routerUrl)) {
            if (ad_key != null && ad != null) {
                ARouter.getInstance().build(routerUrl)
                        .withString("ad_key", ad_key)
                        .withObject("splash_ad",ad)
                        .navigation();
            }else {
                ARouter.getInstance().build(routerUrl)
                        .navigation();
            }
        }
    }

    public static void openMainActivity(boolean isFromSplash) {
        String packageName = Constants.APP_PACKAGENAME;
        String routerUrl = resolveMainRoute(packageName);
        if (!TextUtils.isEmpty(routerUrl)) {
            if (isFromSplash) {
                // FLAG_ACTIVITY_CLEAR_TASK with NEW_TASK empties the existing task first, so Back
                // from the main screen does not return to the splash.
                ARouter.getInstance().build(routerUrl)
                        .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK)
                        .navigation();
            } else {
                ARouter.getInstance().build(routerUrl)
                        .navigation();
            }
        }
    }

    /**
     * Maps a package name to its main route; for example "free.news.videos" gives
     * "/freebuzz/views/mainactivity". Any other name leaves null, which callers test with
     * TextUtils.isEmpty. A null packageName throws NullPointerException, as a Java switch on a
     * null String does.
     */
    private static String resolveMainRoute(String packageName) {
        String routerUrl = null;
        switch(packageName){
            case "videos.share.rozdhan":
                routerUrl = "/rozdhan/activity/main";
                break;

            case "free.news.videos":
                routerUrl = "/freebuzz/views/mainactivity";
                break;

            case "buzz.bazzar":
                routerUrl = "/rozbuzz/activity/main";
                break;

            case "videos.clips.rozbuzz":
                routerUrl = "/rozvideo/views/mainactivity";
                break;

            case "in.akanksha":
                routerUrl = "/rozbuzzpro/activity/main";
                break;
        }
        return routerUrl;
    }

    public static void openLogin(Activity activity, int requestCode) {
        // Reads the "sms_method_channel" preference, defaulting to 1. A value of 1 opens the user
        // login route and 2 opens the login activity route; any other value opens nothing.
        int method = SharedPrefUtil.getInt(activity.getApplicationContext(), "sms_method_channel", 1);
        if (method == 1) {
            ARouter.getInstance().build("/user/activity/login").navigation(activity, requestCode);
        } else if (method == 2){
            openLoginActivity(activity , requestCode);
        }
    }
    public static void openLoginActivity(Activity activity, int requestCode) {
        ARouter.getInstance().build("/login/views/loginactivity").navigation(activity, requestCode);
    }
    public static void openVerificationCode(String phone) {
        ARouter.getInstance().build("/login/view/verificationcodeactivity").withString("phone",phone).navigation();
    }

    public static void openLoginAward(Activity activity, int requestCode) {
        ARouter.getInstance().build("/user/activity/loginaward").navigation(activity, requestCode);
    }

    public static void openUgcList(String id, String name, String imageUrl) {
        ARouter.getInstance().build("/ugc/activity/list")
                .withString("cid", id)
                .withString("title", name)
                .withString("icon", imageUrl)
                .navigation();
    }

    /**
     * withObject serializes the list through ARouter's SerializationService, which must be
     * registered for this extra to be delivered.
     */
    public static void openGallery(List<ImageItem> mPicList, int position, boolean isFromUgc) {
        ARouter.getInstance().build("/gallery/activity/parent")
                .withInt("position", position)
                .withObject("imageList", mPicList)
                .withBoolean("fromUgc", isFromUgc)
                .navigation();
    }

    /**
     * news is typed as Object so any serializable feed shape can be passed. For example,
     * NotificationReceiver passes "insidepush", which skips the launch flags below.
     */
    public static void openArticleDetail(Object news, String from, int taskCount, int position) {
        Postcard postcard = ARouter.getInstance().build("/pgc/activity/ArticleDetail")
                .withString("from", from)
                .withObject("news", news)
                .withInt("taskCount", taskCount)
                .withInt("position", position);
        if(TextUtils.equals(from,"detailpush") || TextUtils.equals(from,"detailshare")){
            postcard = applyLaunchFlags(postcard);
        }
        postcard.navigation();
    }

    /**
     * The caller's from goes under "comeFrom", and isAutoPlay goes under the lowercase key
     * "wemedia". Video and show details use "weMedia" instead.
     */
    public static void openUgcDetail(NewsFeedItem feed, boolean fromPopComment, String from, int position, long videoPosition, boolean isAutoPlay) {
        Postcard postcard = ARouter.getInstance().build("/ugc/activity/detail")
                .withObject("news",feed)
                .withBoolean("fromComment", fromPopComment)
                .withBoolean("wemedia", isAutoPlay)
                .withString("comeFrom", from)
                .withInt("position", position)
                .withLong("videoPosition", videoPosition);
        if(TextUtils.equals(from,"detailpush") || TextUtils.equals(from,"detailshare")){
            postcard = applyLaunchFlags(postcard);
        }
        postcard.navigation();
    }

    public static void openEditProfile(Activity activity, int requestCode, User mUserInfoBean) {
        ARouter.getInstance().build("/user/activity/editprofile")
                .withObject("user", mUserInfoBean)
                .navigation(activity, requestCode);
    }

    public static void openNewEditProfile(Activity activity, int requestCode) {
        ARouter.getInstance().build("/user/activity/neweditprofile")
                .navigation(activity, requestCode);
    }

    /**
     * REORDER_TO_FRONT brings an existing picker instance forward instead of stacking a second
     * one.
     */
    public static void openAvatarPicker(Activity activity, int requestCode, MediaSelConfig mediaSelConfig) {
        ARouter.getInstance().build("/postfile/activity/avatar")
                .withObject("mediaSelConfig", mediaSelConfig)
                .withFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
                .navigation(activity, requestCode);
    }

    public static void openReportNew(boolean fromch, String tid, int atype, int sourceId, String cid, int stid, String from, boolean isReview) {
         ARouter.getInstance().build("/setting/activity/reportnew")
                .withBoolean("fromch",fromch)
                .withString("tid",tid)
                .withInt("atype",atype)
                .withInt("sourceId",sourceId)
                .withString("cid",cid)
                .withInt("stid",stid)
                .withString("from",from)
                .withBoolean("isReview",isReview)
                .navigation();
    }

    public static void openWeMedia(){
        ARouter.getInstance().build("/me/activity/wemedia").navigation();
    }

    public static void openSearchWeMedia(){
        ARouter.getInstance().build("/me/activity/searchwemedia").navigation();
    }

    public static void openJoinWeMedia(){
        ARouter.getInstance().build("/me/activity/joinwemedia").navigation();
    }

    /**
     * This and the next two openers share one route and differ only in the extra added: none,
     * "followState" or "position".
     */
    public static void openUserWeMedia(User user, boolean isFromSchema){
        ARouter.getInstance().build("/user/activity/userwemediaactivity")
                .withObject("mUser", user)
                .withBoolean("fromScheme", isFromSchema)
                .navigation();
    }

    public static void openUserWeMediaWithState(User user, boolean isFromSchema, String followState){
        ARouter.getInstance().build("/user/activity/userwemediaactivity")
                .withObject("mUser", user)
                .withBoolean("fromScheme", isFromSchema)
                .withString("followState",followState)
                .navigation();
    }

    public static void openUserWeMediaWithPosition(User user, boolean isFromSchema, int position){
        ARouter.getInstance().build("/user/activity/userwemediaactivity")
                .withObject("mUser", user)
                .withBoolean("fromScheme", isFromSchema)
                .withInt("position",position)
                .navigation();
    }

    public static void openVideoDetail(NewsFeedItem feed, String from, int position, long videoPosition, boolean isAutoPlay) {
        String detailRoute = "/video/activity/detail";
        // Only the "videos.clips.rozbuzz" package uses the detailnew route; all others use the
        // default detail route.
        if (TextUtils.equals(Constants.APP_PACKAGENAME, "videos.clips.rozbuzz")) {
            detailRoute = "/video/activity/detailnew";
        }
        Postcard postcard = ARouter.getInstance().build(detailRoute)
                .withLong("videoPosition", videoPosition)
                .withString("comeFrom", from)
                .withBoolean("weMedia", isAutoPlay)
                .withObject("video", feed)
                .withInt("position", position);
        if(TextUtils.equals(from,"detailpush") || TextUtils.equals(from,"detailshare")){
            postcard = applyLaunchFlags(postcard);
        }
        postcard.navigation();

    }

    public static void openYoutubeDetail(NewsFeedItem feed, String from, int position, boolean isAutoPlay) {
        Postcard postcard = ARouter.getInstance().build("/youtube/YoutubeWebDetailActivity")
                .withObject("video", feed)
                .withString("comeFrom", from)
                .withBoolean("weMedia", isAutoPlay)
                .withInt("position", position);
        if(TextUtils.equals(from,"detailpush") || TextUtils.equals(from,"detailshare")){
            postcard = applyLaunchFlags(postcard);
        }
        postcard.navigation();
    }

    public static void openShowDetail(NewsFeedItem feed, String from, int position, boolean isAutoPlay) {
        // The caller's from goes under "comeFrom", while "from" is always the fixed string "show".
        Postcard postcard = ARouter.getInstance().build("/show/activity/detail")
                .withObject("show", feed)
                .withString("comeFrom", from)
                .withBoolean("weMedia", isAutoPlay)
                .withString("from", "show")
                .withInt("position", position);
        if(TextUtils.equals(from,"detailpush") || TextUtils.equals(from,"detailshare")){
            postcard = applyLaunchFlags(postcard);
        }
        postcard.navigation();
    }

    /**
     * Carries no feed item; the position goes under "mCurrentPosition" rather than "position".
     */
    public static void openShowNewDetail(String from, int position, boolean isAutoPlay) {
        Postcard postcard = ARouter.getInstance().build("/show/activity/newDetail")
                .withString("comeFrom", from)
                .withBoolean("weMedia", isAutoPlay)
                .withString("from", "show")
                .withInt("mCurrentPosition", position);
        if(TextUtils.equals(from,"detailpush") || TextUtils.equals(from,"detailshare")){
            postcard = applyLaunchFlags(postcard);
        }
        postcard.navigation();
    }

    public static void openTakePicture(Activity activity, int requestCode, boolean openCamera) {
        ARouter.getInstance().build("/camera/activity/takepictureactivity")
                .withBoolean("openCamera", openCamera)
                .navigation(activity, requestCode);
    }

    public static void openTakePicturePreview() {
        ARouter.getInstance().build("/camera/activity/takepicturepreactivity").navigation();
    }

    public static void openTakeVideo(){
        ARouter.getInstance().build("/camera/activity/takevideoactivity").navigation();
    }

    public static void openPostFile(Activity mActivity, SelectImagesBean selectImagesBean, String cid) {
        // navigation(mActivity) passes no request code, so no result is routed back to mActivity.
        ARouter.getInstance().build("/postfile/activity/postfileactivity")
                .withStringArrayList("result", selectImagesBean.getSelectPath())
                .withString("cid", cid)
                .withString("tag", selectImagesBean.getType())
                .withFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
                .navigation(mActivity);
    }

    /**
     * Chooses task flags for push or share launches from the top entry of getRunningTasks(1). With
     * 0 activities, an empty list, or any exception, it uses NEW_TASK|CLEAR_TASK. With exactly 1
     * activity it uses NEW_TASK|CLEAR_TOP. With 2 or more it adds nothing, so the detail opens on
     * the current stack.
     */
    private static Postcard applyLaunchFlags(Postcard postcard) {
        ActivityManager activityManager = (ActivityManager) BaseApplication.getInstance().getSystemService(Context.ACTIVITY_SERVICE);
        // A null ActivityManager causes a NullPointerException on getRunningTasks, which the catch
        // below handles with the fresh-task flags.
        try {
            List<ActivityManager.RunningTaskInfo> runningTaskInfo = activityManager.getRunningTasks(1);
            if (runningTaskInfo.size() > 0) {
                if (runningTaskInfo.get(0).numActivities == 0)
                {
                    // app不在后台
                    postcard.withFlags(Intent.FLAG_ACTIVITY_NEW_TASK| Intent.FLAG_ACTIVITY_CLEAR_TASK);
                } else if(runningTaskInfo.get(0).numActivities == 1)
                {
                    // app在后台
                     postcard.withFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
                }

            } else {
                // app不在后台
                postcard.withFlags(Intent.FLAG_ACTIVITY_NEW_TASK| Intent.FLAG_ACTIVITY_CLEAR_TASK);
            }
        } catch (Exception e) {
            // app不在后台
            postcard.withFlags(Intent.FLAG_ACTIVITY_NEW_TASK| Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }

        return postcard;
    }

    public static void openPushHistory() {
        ARouter.getInstance().build("/lib_push/views/pushhistoryactivity").navigation();
    }

    public static void openWebAd(String ad_key, RozAdBean ad) {
        ARouter.getInstance().build("/ad/views/webactivity")
                .withString("ad_key", ad_key)
                .withObject("splash_ad",ad)
                .navigation();
    }
    /**
     * Precondition: list must be an ArrayList of Parcelable items, or the cast throws
     * ClassCastException. cid is sent under the key "comFrom".
     */
    public static void openFeedBackPost(List<CameraMedia> list, String content, String whatsapp,String cid) {
        ARouter.getInstance().build("/setting/FeedBackPostActivity")
                .withParcelableArrayList("CameraMedias", (ArrayList<? extends Parcelable>) list)
                .withString("content",content)
                .withString("whatsNum",whatsapp)
                .withString("comFrom",cid)
                .navigation();
    }
    public static void openAlbum(String from,boolean isShortVideo) {
        ARouter.getInstance().build("/Snapmodule_vidcast_camera/AlbumActivity")
                .withString("from", from)
                .withBoolean("isShortVideo", isShortVideo)
                .navigation();
    }

    /**
     * Only the "comefrom" string travels with the route. NotificationReceiver stores its item
     * under "jsodetail" in shared preferences before calling this.
     */
    public static void openVidCastDetail(String vidCastInfo) {
        ARouter.getInstance().build("/Snapmodule_vidcast_list/VidCastDetailActivity")
                .withString("comefrom", vidCastInfo)
                .navigation();
    }

    /**
     * Needs the same ArrayList-of-Parcelable precondition as openFeedBackPost, here under the
     * singular key "CameraMedia". The fade animations come from this module's R.anim.
     */
    public static void openPostPre(int initIndex,List<CameraMedia> list) {
        ARouter.getInstance().build("/setting/PostPreActivity")
                .withParcelableArrayList("CameraMedia", (ArrayList<? extends Parcelable>) list)
                .withInt("position", initIndex)
                .withTransition(R.anim.fade_in, R.anim.fade_out)
                .navigation();
    }

    public static void openLoginAlert() {
        ARouter.getInstance().build("/Snaplib_vidcast_social/LoginAlertActivity")
                .navigation();
    }

    /**
     * A null or empty url opens nothing. Text that BrowserUrlUtil.isUrl accepts goes under "url";
     * anything else goes under "keyword", and both use the same browser route.
     */
    public static void openBrowser(String url) {
        if(!TextUtils.isEmpty(url)){
            if(BrowserUrlUtil.isUrl(url)){
                ARouter.getInstance().build("/common/browserActivity")
                        .withString("url", url)
                        .navigation();
            }else {
                ARouter.getInstance().build("/common/browserActivity")
                        .withString("keyword", url)
                        .navigation();
            }
        }
    }

    public static void openShareGoldAlert(NewsFeedItem news) {
        ARouter.getInstance().build("/lib_social/ShareGoldAlertActivity")
                .withObject("news",news)
                .navigation();
    }

}
