/*
 * Refreshes the Firebase registration on a worker thread: it fetches the current token, stores it
 * under "gcmtoken", resets topic subscriptions and records in default preferences whether all of
 * this succeeded. The topics to subscribe are read from the "gcm" preference into a field before
 * the try block, and subscribeTopics consumes them, saving what it subscribed under "fcm_topics"
 * so the next run can unsubscribe those first. A local "registrationComplete" broadcast is sent
 * whether or not registration succeeded.
 */
package com.solvivo.lib_push;

import android.app.IntentService;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessaging;
import com.solvivo.lib_apidata.Constants;
import com.solvivo.lib_apidata.utils.SharedPrefStrListUtil;
import com.solvivo.lib_apidata.utils.SharedPrefUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class RegistrationIntentService extends IntentService {

    private static final String TAG = "RegIntentService";
    private List<String> gcmTopics; // 订阅的topic

    public RegistrationIntentService() {
        super(TAG);
    }

    @Override
    protected void onHandleIntent(Intent intent) {

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        gcmTopics = SharedPrefStrListUtil.getStrListValue(this, "gcm");
        try {
            String token = FirebaseInstanceId.getInstance().getToken();
            Log.i(TAG, "GCM Registration Token: " + token);
            SharedPrefUtil.saveString(getApplication(), "gcmtoken", token);

            sendTokenToServer(token);

            // Subscribe to topic channels
            subscribeTopics(token);

            // Set true only after saving, the token hook and the topic changes all returned
            // without throwing; any exception, including an IOException from subscribeTopics,
            // stores false instead.
            sharedPreferences.edit().putBoolean("sentTokenToServer", true).apply();
        } catch (Exception e) {
            Log.d(TAG, "Failed to complete token refresh", e);
            sharedPreferences.edit().putBoolean("sentTokenToServer", false).apply();
        }

        // Notify that registration has completed.
        Intent registrationComplete = new Intent("registrationComplete");

        LocalBroadcastManager.getInstance(this).sendBroadcast(registrationComplete);
    }

    /**
     * Does nothing with the token.
     *
     * @param token The new token.
     */
    private void sendTokenToServer(String token) {
    }

    /**
     * Unsubscribes from the previously saved topics and subscribes to the topics stored under "gcm".
     */
    private void subscribeTopics(String token) throws IOException {
        FirebaseMessaging pubSub = FirebaseMessaging.getInstance();

        // 取消订阅之前的topic
        List<String> oldTopics = SharedPrefStrListUtil.getStrListValue(getApplicationContext(), "fcm_topics");

        // The unsubscribe list is the topics saved by the previous run plus a fixed set built from
        // the app name, with "_II" appended for one package, and the publishing-channel topic, so
        // the fixed topics are dropped even if they were never saved.
        String appName = Constants.APP_NAME;// 产品名称，取app name.
        if (TextUtils.equals("videos.share.rozdhan", Constants.APP_PACKAGENAME)) {
            appName = appName + "_II";
        }

        //不同的条目订阅不同topic
        oldTopics.add(appName + "_n_0");
        oldTopics.add(appName + "_n_1");
        oldTopics.add(appName + "_n_2");
        oldTopics.add(appName + "_n_3");
        oldTopics.add(appName + "_n_5");
        oldTopics.add(appName + "_n_7");
        oldTopics.add(appName + "_n_8");
        oldTopics.add("pub_ch_" + Constants.PUB_CHANEL);//渠道申请推播用

        Log.d(TAG, "subscribeTopics: " + appName);
        for (String topic : oldTopics) {
            pubSub.unsubscribeFromTopic("/topics/" + topic);
        }

        List<String> subscribedtopics = new ArrayList<String>();
        //订阅新topic
        for (String topic : gcmTopics) {
            // The prefix is computed again for each topic but comes out the same every time: a
            // versionName ending in ".111", e.g. "2.3.111", turns topic "news" into
            // "/topics/test_news"; otherwise, or if the package lookup fails, the topic is used
            // without a prefix.
            String prefix = "";
            try {
                String packageName = getPackageName();
                PackageInfo packageInfo = getPackageManager().getPackageInfo(packageName, 0);
                // 版本号以 .111 结尾时订阅测试的topic
                if (packageInfo.versionName.endsWith(".111")) {
                    prefix = "test_";
                }
            } catch (PackageManager.NameNotFoundException e) {
                Log.e(TAG, "initgcm: null version");
            }
            subscribedtopics.add(prefix + topic);
            Log.i("wtfsub", prefix + topic);
            pubSub.subscribeToTopic("/topics/" + prefix + topic);
        }
        //统一保存此版本订阅的topic目录，方便之后数据变更做清理
        SharedPrefStrListUtil.putStrListValue(getApplicationContext(), "fcm_topics", subscribedtopics);
    }

}
