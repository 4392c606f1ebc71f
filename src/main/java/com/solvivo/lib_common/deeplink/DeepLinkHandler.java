/*
 * Routes an incoming app link by its host to a screen: the home page, a user's profile, or a
 * shared article, while an "advertise" host only reports and opens home. Query parameters from the
 * link fill the target objects and a first-install report. After routing, the calling activity is
 * finished only when it is a SchemeReceiveActivity, so any other caller stays open. A link with
 * any other host does nothing.
 */
package com.solvivo.lib_common.deeplink;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.solvivo.lib_apidata.entities.PgcNewsItem;
import com.solvivo.lib_apidata.entities.User;
import com.solvivo.lib_apidata.entities.feed.NewsFeedItem;
import com.solvivo.lib_apidata.entities.wemedia.PermissionsBean;
import com.solvivo.lib_apidata.utils.SharedPrefUtil;
import com.solvivo.lib_common.report.MkitReportHelper;
import com.solvivo.lib_common.router.AppRouter;

public class DeepLinkHandler {

    public static void handleDeepLink(Activity activity, Uri uri) {
        // A null or empty link is ignored: nothing opens and the caller is not finished.
        if (uri == null || TextUtils.isEmpty(uri.toString())) {
            return;
        }
        if (TextUtils.equals(uri.getHost(), "homepage")) {//首页分享
            AppRouter.openMainActivity(true);
            if (activity instanceof SchemeReceiveActivity) {
                activity.finish();
            }
        } else if (TextUtils.equals("userhome", uri.getHost())) {//个人主页分享
            String uid = uri.getQueryParameter("uid");
            String isFollow = uri.getQueryParameter("follow");
            String utype = uri.getQueryParameter("utype");
            String permissions = uri.getQueryParameter("permissions");
            // A profile link without uid falls back to the home page.
            if (TextUtils.isEmpty(uid)) {
                AppRouter.openMainActivity(true);
                if (activity instanceof SchemeReceiveActivity) {
                    activity.finish();
                }
                return;
            }
            // Only utype "1" or "0" opens the profile; any other or missing utype opens nothing,
            // yet the receiving activity still finishes.
            if (TextUtils.equals(utype, "1") || TextUtils.equals(utype, "0")) {
                User user = new User();
                // Malformed permissions JSON is ignored so the profile still opens.
                try {
                    user.setPermissions(JSONArray.parseArray(permissions, PermissionsBean.class));
                } catch (Exception e) {
                }
                // The uid fills both uid and pid.
                user.setUid(uid);
                user.setPid(uid);
                AppRouter.openUserWeMediaWithState(user, true, isFollow);
            }
            if (activity instanceof SchemeReceiveActivity) {
                activity.finish();
            }

        } else if (TextUtils.equals("advertise", uri.getHost())) {
            String uuid = uri.getQueryParameter("uuid");
            String atype = uri.getQueryParameter("atype");
            String afrom = uri.getQueryParameter("afrom");
            // The "advertise" link reports with isFastClick "-1" before going home.
            reportFirstInstall(activity, uuid, atype, afrom, "-1");
            AppRouter.openMainActivity(true);
            if (activity instanceof SchemeReceiveActivity) {
                activity.finish();
            }
        } else if (TextUtils.equals("article", uri.getHost())) {//文章share分享
            String uuid = uri.getQueryParameter("uuid");
            String atype = uri.getQueryParameter("atype");
            String afrom = uri.getQueryParameter("afrom");
            // Article types "0" and "2" report isFastClick "0"; every other type reports "1".
            if (TextUtils.equals("0", atype) || TextUtils.equals("2", atype)) {
                reportFirstInstall(activity, uuid, atype, afrom, "0");
            } else {
                reportFirstInstall(activity, uuid, atype, afrom, "1");
            }
            PgcNewsItem pgcNewsItem = new PgcNewsItem();
            pgcNewsItem.setUuid(uuid);
            // A missing atype becomes 0, while text that is not a number makes parseInt throw.
            pgcNewsItem.setAtype(TextUtils.isEmpty(atype) ? 0 : Integer.parseInt(atype));

            NewsFeedItem newsFeedItem = new NewsFeedItem();
            newsFeedItem.setUuid(uuid);
            newsFeedItem.setAtype(TextUtils.isEmpty(atype) ? 0 : Integer.parseInt(atype));

            // String.valueOf turns a null atype into "null", which falls to the default branch and
            // opens home, though the objects above carry 0. For example, atype "5" opens the UGC
            // detail and "9" the video detail.
            switch (String.valueOf(atype)) {
                case "0":
                case "2":
                    AppRouter.openArticleDetail(newsFeedItem, "detailshare", 0, -1);
                    break;
                case "8":
                    AppRouter.openShowDetail(newsFeedItem, "detailshare", -1, false);
                    break;
                case "3":
                case "4":
                case "7":
                case "5":
                case "6":
                    AppRouter.openUgcDetail(newsFeedItem, false, "detailshare", -1, 0L, false);
                    break;
                case "9":
                    AppRouter.openVideoDetail(newsFeedItem, "detailshare", -1, 0L, false);
                    break;
                default:
                    AppRouter.openMainActivity(true);
                    break;
            }
            if (activity instanceof SchemeReceiveActivity) {
                activity.finish();
            }
        }
    }

    private static void reportFirstInstall(Activity activity, String uuid, String atype, String afrom, String isFastClick) {
        // The flag defaults to true, so reports are sent until something stores false under this
        // key; this method never writes it.
        boolean isFirstInstall = SharedPrefUtil.getBoolean(activity, "deepLink_firstInstall", true);
        if (!isFirstInstall) {
            return;
        }
        // A missing afrom is reported as "1".
        if (TextUtils.isEmpty(afrom)) {
            afrom = "1";
        }
        // atype and isFastClick must both be present, since both are parsed as integers. An
        // article link with no atype gets here and returns without reporting.
        if (TextUtils.isEmpty(atype) || TextUtils.isEmpty(isFastClick)) {
            return;
        }
        MkitReportHelper.reportFirstInstall(activity, uuid, Integer.valueOf(atype), afrom, Integer.valueOf(isFastClick));
    }
}
