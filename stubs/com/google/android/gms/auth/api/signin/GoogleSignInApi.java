package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.solvivo.standin.SignInActivity;

/**
 * Stand-in for Google sign-in's API (Google sign-in cannot be had here). Signing in opens the
 * stand-in sign-in screen for the user's Google email; its result becomes a GoogleSignInResult
 * for that account. Signing out needs a connected client.
 */
public class GoogleSignInApi {
    public Intent getSignInIntent(GoogleApiClient client) {
        return new Intent(client.getContext(), SignInActivity.class).putExtra(SignInActivity.HINT, "Google email");
    }

    public GoogleSignInResult getSignInResultFromIntent(Intent data) {
        String email = data == null ? null : data.getStringExtra(SignInActivity.ACCOUNT);
        if (email == null) {
            return new GoogleSignInResult(null, new Status(false));
        }
        GoogleSignInAccount account = new GoogleSignInAccount(SignInActivity.idOf(email), email.split("@")[0], email);
        return new GoogleSignInResult(account, new Status(true));
    }

    public PendingResult<Status> signOut(GoogleApiClient client) {
        return new PendingResult<>(new Status(client.isConnected()));
    }
}
