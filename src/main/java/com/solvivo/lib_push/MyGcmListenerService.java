/*
 * Receives Firebase data messages, records article pushes in the local history cache, reports
 * receipt to the push API and, when the user's switches and the language allow, posts a custom
 * notification whose tap goes to NotificationReceiver. handlePushData copies the payload into
 * instance fields first, and every later helper (click intent, pending intent, remote views,
 * legacy notification) reads those fields rather than parameters, so the fields must be filled
 * before any notification is built. Both notifications for one message are posted under the same
 * id, taken from order, so the image version replaces the text version.
 */
package com.solvivo.lib_push;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.solvivo.lib_apidata.Constants;
import com.solvivo.lib_apidata.cache.PushHistoryCache;
import com.solvivo.lib_apidata.entities.PushHistory;
import com.solvivo.lib_apidata.http.ApiClient;
import com.solvivo.lib_apidata.utils.DeviceUtil;
import com.solvivo.lib_apidata.utils.LangUtils;
import com.solvivo.lib_apidata.utils.SharedPrefUtil;
import com.solvivo.lib_common.event.ArticleEvent;
import com.solvivo.lib_common.event.EventBus;
import com.solvivo.lib_common.receiver.NotificationReceiver;
import com.solvivo.lib_common.report.ReportLogger;
import com.solvivo.lib_common.utils.AnalyticsUtils;

import java.net.URL;
import java.util.Date;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyGcmListenerService extends FirebaseMessagingService {
    private String title;
    private String order;
    private String tids;
    private String imageUrl;
    private String messageType; // 點擊行為
    private String sourceRoute; // 來源路由
    private String sourceId;
    /**
     * Both switch fields hold "0"/"1" strings because they are stored in PushHistory and sent to
     * the server as they are; handlePushData overwrites these defaults on every message.
     */
    private String notificationEnabled = "1"; // 通知是否开启: 0 = 关闭, 1 = 开启
    private String pushSwitch = "1";  // 推送开关: 0 = 关闭, 1 = 开启
    private String language;
    private PushHistoryCache pushHistoryCache;


    @Override
    public void onCreate() {
        super.onCreate();
    }

    /**
     * Called when message is received.
     */
    @Override
    public void onMessageReceived( RemoteMessage remoteMessage) {

        Map<String, String> data = remoteMessage.getData();

        super.onMessageReceived(remoteMessage);
        handlePushData(data);
    }

    /**
     * Saves, reports and shows the received push message.
     *
     * @param data push message data
     */
    public void handlePushData(Map<String, String> data) {
        // A null map does nothing at all: no history entry, report, broadcast or notification.
        if (data != null) {
            // Read once and used twice: as the pushSwitch value that is stored and sent, and as a
            // gate for showing the notification; a missing preference counts as on.
            boolean pushSwitchOn = SharedPrefUtil.getBoolean(MyGcmListenerService.this, "pushswitch", true);

            title = data.get("title");
            order = data.get("order");
            tids = data.get("tids");
            imageUrl = data.get("img");
            messageType = data.get("atype");
            sourceRoute = data.get("sroute");
            sourceId = data.get("sourceId");
            language = data.get("lang");
            Log.i("Info", "Title: " + title);
            // A missing or empty atype is treated as "0", which is also the only type saved to
            // history below.
            if (TextUtils.isEmpty(messageType)) messageType = "0";

            pushSwitch = pushSwitchOn ? "1" : "0";
            notificationEnabled = NotificationManagerCompat.from(this).areNotificationsEnabled() ? "1" : "0";

            // An absent lang becomes "0", which then only shows a notification if getSkinLangCode
            // also returns "0"; an absent order becomes "1", so the "1024" test and
            // Integer.valueOf(order) never see null.
            if (TextUtils.isEmpty(language)) language = "0";
            if (TextUtils.isEmpty(order)) order = "1";

            // 保存推播到数据库中
            if (TextUtils.equals(messageType, "0") && !TextUtils.isEmpty(tids) && !TextUtils.equals(tids, "0")) {
                // Reached only for type "0" with a real tids: atype absent with tids "123" saves
                // an entry, while atype "5" or tids "0" saves none. The time is the receive time
                // in epoch milliseconds.
                Long time = new Date().getTime();
                PushHistory pushHistory = new PushHistory(tids, time, messageType, notificationEnabled, title, imageUrl, pushSwitch, sourceRoute, sourceId, language, false, false);
                pushHistoryCache = new PushHistoryCache(this);
                pushHistoryCache.savePushHistoryData(pushHistory);
                // Posted after savePushHistoryData so listeners that refresh the push count see
                // the new entry.
                ArticleEvent articleEvent = new ArticleEvent("update_push_number");
                EventBus.getInstance().post(articleEvent);
            }

            // An order of "1024" only tracks an event and sends the keep-live broadcast; it is
            // neither reported nor shown.
            if ("1024".equals(order)) {
                AnalyticsUtils.trackEvent(this, "event_by_gcmheartbeat");
                sendKeepLiveBroadcast(this);
            } else {
                AnalyticsUtils.trackEvent(MyGcmListenerService.this, "event_push_receive");
                reportPushReceived(this);
                sendKeepLiveBroadcast(this);

                // order can no longer be null after its default, so this checks that title, tids
                // and img were all in the payload; a push without img is never shown, not even as
                // text, and is counted as an error event.
                if (title != null && order != null && tids != null && imageUrl != null) {
                    // 是否开启推送、显示通知；语种相同的推播通知才显示，否则不显示
                    if (pushSwitchOn && SharedPrefUtil.getString(this, "noti", "1").equals("1") && !TextUtils.isEmpty(tids)
                            && TextUtils.equals(language, LangUtils.getSkinLangCode(this))) {
                        // The text notification is posted first and the image one then reuses its
                        // id, so on success the image layout is what remains. A non-numeric order
                        // makes Integer.valueOf throw NumberFormatException; that and any other
                        // exception from building or posting is reported as event "p-e" instead of
                        // escaping the service.
                        try {
                            showTextNotification(this, title, order);
                            showImageNotification(this, title, imageUrl, order);
                        } catch (Exception e) {
                            ReportLogger logger = new ReportLogger.ReportLoggerBuilder().build(this);
                            logger.reportEvent("p-e");
                        }
                    }
                } else {
                    AnalyticsUtils.trackEvent(MyGcmListenerService.this, "event_by_push_error");
                }
            }
        }
    }

    /**
     * 上报收到推播
     *
     * @param context
     */
    private void reportPushReceived(Context context) {
        boolean isNotificationsEnabled;
        NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(context);
        isNotificationsEnabled = notificationManagerCompat.areNotificationsEnabled();
        // Sent as "0"/"1" to match the server fields; handlePushData stored the same value in the
        // shared field before saving this push's history entry.
        if (!isNotificationsEnabled) {
            notificationEnabled = "0";
        } else {
            notificationEnabled = "1";
        }

        // The request is enqueued asynchronously and its result is ignored apart from a log line
        // on success; failures are dropped. The second argument is always "0", and the other
        // values come from the fields handlePushData filled in.
        Call<String> call = ApiClient.getPushService(context).getPushRec(tids, "0", messageType, sourceId, notificationEnabled, pushSwitch, DeviceUtil.getModel(), DeviceUtil.getSystemVersion(), order);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                Log.i("pushrec", "xxx");
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {

            }
        });
    }

    /**
     * Posts the image layout, the title plus a bitmap downloaded from bigImageUrl. The class-wide
     * lock serializes notification building across threads, so posts for different messages do not
     * interleave.
     */
    private void showImageNotification(Context context, String title, String bigImageUrl, String id) {
        synchronized (MyGcmListenerService.class) {
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(NOTIFICATION_SERVICE);
            // Creating the channel on every call makes sure it exists before the first notify on
            // API 26+; its id must match the one used in createNotificationBuilder.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel channel = new NotificationChannel(Constants.APP_NAME,
                        Constants.APP_NAME,
                        NotificationManager.IMPORTANCE_HIGH);
                notificationManager.createNotificationChannel(channel);
            }

            // From API 22 up the custom view is used; below that both show methods fall back to
            // the same legacy notification, which carries no image.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                NotificationCompat.Builder builder = createNotificationBuilder(context);
                builder.setCustomContentView(buildRemoteViews(context, title, bigImageUrl, true));
                builder.setContentIntent(createContentPendingIntent(context));
                builder.setSmallIcon(R.mipmap.ic_push);
                builder.setContentTitle(Constants.APP_NAME);
                // The id is the numeric order, e.g. order "7" gives notification id 7;
                // showTextNotification uses the same id, so this call replaces that notification.
                notificationManager.notify(Integer.valueOf(id), builder.build());
            } else {
                Notification notification = buildLegacyNotification(context);
                notificationManager.notify(Integer.valueOf(id), notification);
            }
        }
    }

    /**
     * Posts the text-only layout; passing false to buildRemoteViews lets it switch the video
     * marker by message type.
     */
    private void showTextNotification(Context context, String title, String id) {
        synchronized (MyGcmListenerService.class) {
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(NOTIFICATION_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel channel = new NotificationChannel(Constants.APP_NAME,
                        Constants.APP_NAME,
                        NotificationManager.IMPORTANCE_HIGH);
                notificationManager.createNotificationChannel(channel);
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                NotificationCompat.Builder builder = createNotificationBuilder(context);
                builder.setCustomContentView(buildRemoteViews(context, title, "", false));
                builder.setContentIntent(createContentPendingIntent(context));
                builder.setSmallIcon(R.mipmap.ic_push);
                builder.setContentTitle(Constants.APP_NAME);
                notificationManager.notify(Integer.valueOf(id), builder.build());
            } else {
                Notification notification = buildLegacyNotification(context);
                notificationManager.notify(Integer.valueOf(id), notification);
            }
        }
    }

    //  API 22 以下老版本
    private Notification buildLegacyNotification(Context context) {
        // Uses the title field rather than a parameter and no image URL, so the legacy
        // notification is text only whichever method calls it.
        Notification notification = new Notification();
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        notification.icon = R.mipmap.ic_push;
        notification.contentView = buildRemoteViews(context, title, "", true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            notification.priority = Notification.PRIORITY_MAX;
        }
        notification.contentIntent = createContentPendingIntent(context);
        return notification;
    }

    /**
     * On API 26+ the builder must be bound to the channel created in the show methods, which then
     * supplies the importance; below that, priority is set on the builder itself.
     */
    private NotificationCompat.Builder createNotificationBuilder(Context context) {
        NotificationCompat.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder = new NotificationCompat.Builder(this, Constants.APP_NAME);
        } else {
            builder = new NotificationCompat.Builder(this);
            builder.setPriority(Notification.PRIORITY_MAX);
        }
        builder.setAutoCancel(true);
        return builder;
    }

    private PendingIntent createContentPendingIntent(Context context) {
        Intent clickIntent = createClickIntent(context);
        // The request code is the numeric order and FLAG_UPDATE_CURRENT is set, so two pushes with
        // the same order share one PendingIntent and the later extras overwrite the earlier ones,
        // while different orders keep separate click payloads.
        return PendingIntent.getBroadcast(context, Integer.valueOf(order), clickIntent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    private RemoteViews buildRemoteViews(Context context, String title, String bigImageUrl, boolean isShowTitle) {
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.custom_noti);
        if (!TextUtils.isEmpty(bigImageUrl)) {
            // The app icon is decoded first so that a bad URL or a failed download still leaves an
            // image in the view; the download runs synchronously on the calling thread.
            Bitmap bigBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_push);
            try {
                URL url = new URL(bigImageUrl);
                bigBitmap = BitmapFactory.decodeStream(url.openConnection().getInputStream());
            } catch (Exception e) {
                e.printStackTrace();
            }

            remoteViews.setImageViewBitmap(R.id.image, bigBitmap);
        }

        // Only the text layout (isShowTitle false) touches the video marker: types "5", "6", "8"
        // and "9" show it, every other type hides it. With true, its visibility stays as the
        // layout defines it.
        if (!isShowTitle) {
            if (TextUtils.equals(messageType, "5") || TextUtils.equals(messageType, "6") || TextUtils.equals(messageType, "8") || TextUtils.equals(messageType, "9")) {
                remoteViews.setViewVisibility(R.id.imageVideo, View.VISIBLE);
            } else {
                remoteViews.setViewVisibility(R.id.imageVideo, View.GONE);
            }
        }

        remoteViews.setTextViewText(R.id.title, title);

        return remoteViews;
    }

    /**
     * Carries the payload to NotificationReceiver on tap; the tids value goes under key "tid", and
     * innerPush is always false here.
     */
    private Intent createClickIntent(Context context) {
        Intent intent = new Intent(context, NotificationReceiver.class);
        intent.putExtra("atype", messageType);
        intent.putExtra("title", title);
        intent.putExtra("order", order);
        intent.putExtra("img", imageUrl);
        intent.putExtra("sroute", sourceRoute);
        intent.putExtra("sourceId", sourceId);
        intent.putExtra("tid", tids);
        intent.putExtra("innerPush", false);
        return intent;
    }


    private void sendKeepLiveBroadcast(Context context) {
        // The broadcast is sent unless "liveswitch" was stored false; it defaults to on, as
        // wherever else it is read.
        boolean liveswitch = SharedPrefUtil.getBoolean(context, "liveswitch", true);
        if (liveswitch) {//开启了心跳服务接收
            Log.i("KeepLiveUtils", "keepLive.push.Action--------------1");

            // An implicit broadcast with only an action string, received by any component
            // registered for keepLive.push.Action.
            Intent intent = new Intent("keepLive.push.Action");
            context.sendBroadcast(intent);
        }
    }
}
