package com.google.firebase.messaging;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Bundle;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for Firebase Cloud Messaging (Google's push service cannot be had here): it keeps the
 * topics the app subscribes to and unsubscribes from, and delivers a message sent to this install
 * to the app's service that declares {@link #MESSAGING_EVENT}, as Google's servers and Play
 * services do.
 */
public class FirebaseMessaging {
    public static final String MESSAGING_EVENT = "com.google.firebase.MESSAGING_EVENT";
    private static FirebaseMessaging instance;
    private final Set<String> topics = Collections.synchronizedSet(new LinkedHashSet<String>());

    public static synchronized FirebaseMessaging getInstance() {
        if (instance == null) {
            instance = new FirebaseMessaging();
        }
        return instance;
    }

    public void subscribeToTopic(String topic) {
        topics.add(topic);
    }

    public void unsubscribeFromTopic(String topic) {
        topics.remove(topic);
    }

    /** The topics this install is subscribed to now. */
    public Set<String> topics() {
        return topics;
    }

    /** Delivers a message with these data pairs to this install. */
    public void deliver(Context context, Map<String, String> data) {
        Bundle extras = new Bundle();
        for (Map.Entry<String, String> pair : data.entrySet()) {
            extras.putString(pair.getKey(), pair.getValue());
        }
        startAppService(context, new Intent(MESSAGING_EVENT).putExtras(extras));
    }

    /** Starts the app's service that declares the intent's action in the manifest. */
    public static void startAppService(Context context, Intent intent) {
        intent.setPackage(context.getPackageName());
        for (ResolveInfo service : context.getPackageManager().queryIntentServices(intent, 0)) {
            context.startService(intent.setClassName(context, service.serviceInfo.name));
        }
    }
}
