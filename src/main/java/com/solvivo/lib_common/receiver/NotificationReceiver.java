/*
 * Handles a tap on a pushed notification. It collapses the status bar, cancels the notification
 * whose id is the "order" extra, rebuilds a NewsFeedItem from the intent's string extras, and
 * opens a detail screen through AppRouter. The "atype" value picks that screen. Only the article
 * routes pass the inner-push-dependent "from" tag; the others pass "detailpush", which makes
 * AppRouter add task launch flags.
 */
package com.solvivo.lib_common.receiver;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.solvivo.lib_apidata.Constants;
import com.solvivo.lib_apidata.entities.feed.NewsFeedItem;
import com.solvivo.lib_apidata.utils.SharedPrefUtil;
import com.solvivo.lib_common.router.AppRouter;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class NotificationReceiver extends BroadcastReceiver {
    @Override public void onReceive(Context context, Intent intent) {

        // Runs before any parsing or navigation. collapseStatusBar catches its own exceptions, so
        // a failure there never stops the screen from opening.
        collapseStatusBar(context);

        String atype = intent.getStringExtra("atype");
        String tid = intent.getStringExtra("tid");
        String title = intent.getStringExtra("title");
        String order = intent.getStringExtra("order");
        intent.getStringExtra("img");
        String sourceId = intent.getStringExtra("sourceId");
        boolean isInnerPush = intent.getBooleanExtra("innerPush", false);
        // This tag reaches only the article routes below. AppRouter adds launch flags only for
        // "detailpush" or "detailshare", so an inner push ("insidepush") opens the article without
        // them.
        String from = isInnerPush ? "insidepush" : "detailpush";

        NotificationManager manager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            // Precondition: "order" must hold decimal text for the id the notification was posted
            // under. Integer.parseInt throws on null or non-numeric text, which ends onReceive
            // before any screen opens.
            manager.cancel(Integer.parseInt(order));
        }

        NewsFeedItem feed = new NewsFeedItem();
        feed.setUuid(tid);
        // Null or empty "atype" and "sourceId" become 0. Non-numeric text throws
        // NumberFormatException here.
        feed.setAtype(TextUtils.isEmpty(atype) ? 0 : Integer.parseInt(atype));
        feed.setTitle(title);
        feed.setSourceId(TextUtils.isEmpty(sourceId) ? 0 : Integer.parseInt(sourceId));

        // A missing "atype" falls to the default below, as the line above allows.
        switch (String.valueOf(atype)) {
            case "0":
            case "2":
                AppRouter.openArticleDetail(feed, from, 0, -1);
                break;

            case "8":
                // Only the build whose APP_NAME is "Snap" takes the vid cast path. Other builds
                // open the show detail with the shared feed.
                if (TextUtils.equals(Constants.APP_NAME, "Snap")) {
                    NewsFeedItem feedItem = new NewsFeedItem();
                    feedItem.setUuid(tid);
                    feedItem.setAtype(
                            TextUtils.isEmpty(atype) ? 0 : Integer.parseInt(atype));
                    // Here a missing sourceId defaults to 2, not the 0 used for feed above.
                    feedItem.setSourceId(
                            TextUtils.isEmpty(sourceId) ? 2 : Integer.parseInt(sourceId));
                    List<NewsFeedItem> itemList = new ArrayList<>();
                    itemList.add(feedItem);
                    String newsString = new Gson().toJson(itemList);

                    // The item is written as a one-element JSON list under "jsodetail" before
                    // navigating, because openVidCastDetail passes only a "comefrom" string.
                    SharedPrefUtil.saveString(context, "jsodetail", newsString);
                    AppRouter.openVidCastDetail("detailpush");
                } else {
                    AppRouter.openShowDetail(feed, "detailpush", -1, false);
                }
                break;

            case "1":
                AppRouter.openYoutubeDetail(feed, "detailpush", 0, false);
                break;

            case "9":
                AppRouter.openVideoDetail(feed, "detailpush", -1, 0L, false);
                break;

            case "3":
            case "4":
            case "5":
            case "6":
            case "7":
                // Types 3 through 7 share the UGC detail, opened with fromPopComment false and no
                // autoplay.
                AppRouter.openUgcDetail(feed, false, "detailpush", -1, 0L, false);
                break;

            default:
                AppRouter.openArticleDetail(feed, from, 0, -1);
                break;
        }
    }

    /**
     * 收起通知栏
     */
    public static void collapseStatusBar(Context context) {
        // Reaches the status bar service by reflection because its manager class is not public
        // API. getMethod throws NoSuchMethodException when the named method is absent.
        try {
            Object statusBarManager = context.getSystemService("statusbar");
            Method collapse;
            if (Build.VERSION.SDK_INT <= 16) {
                collapse = statusBarManager.getClass().getMethod("collapse");
            } else {
                collapse = statusBarManager.getClass().getMethod("collapsePanels");
            }
            collapse.invoke(statusBarManager);
        } catch (Exception localException) {
            // Also catches the NullPointerException from a null "statusbar" service. The method
            // then returns normally, so onReceive carries on.
            localException.printStackTrace();
        }
    }
}
