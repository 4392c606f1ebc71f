package com.solvivo.lib_push;

import android.content.Intent;

import com.google.firebase.iid.FirebaseInstanceIdService;

public class MyInstanceIDListenerService extends FirebaseInstanceIdService {

    /**
     * Called if InstanceID token is updated.
     */
    @Override
    public void onTokenRefresh() {
        // Fetch the updated token and refresh the topic subscriptions.
        Intent intent = new Intent(this, RegistrationIntentService.class);
        startService(intent);
    }
}
