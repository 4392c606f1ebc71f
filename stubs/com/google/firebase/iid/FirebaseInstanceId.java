package com.google.firebase.iid;

import android.content.Context;
import android.content.Intent;

import com.google.firebase.messaging.FirebaseMessaging;

import java.util.UUID;

/**
 * Stand-in for Firebase Instance ID (Google's push registration cannot be had here): the app's
 * install gets its push token, made at random, and keeps it until the push service gives it a new
 * one ({@link #rotateToken}), which the app's service that declares {@link #INSTANCE_ID_EVENT}
 * hears.
 */
public class FirebaseInstanceId {
    public static final String INSTANCE_ID_EVENT = "com.google.firebase.INSTANCE_ID_EVENT";
    private static FirebaseInstanceId instance;
    private volatile String token = newToken();

    public static synchronized FirebaseInstanceId getInstance() {
        if (instance == null) {
            instance = new FirebaseInstanceId();
        }
        return instance;
    }

    public String getToken() {
        return token;
    }

    /** Gives this install a new token and tells the app. */
    public void rotateToken(Context context) {
        token = newToken();
        FirebaseMessaging.startAppService(context, new Intent(INSTANCE_ID_EVENT));
    }

    private static String newToken() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
