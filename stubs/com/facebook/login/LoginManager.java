package com.facebook.login;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.solvivo.standin.SignInActivity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Stand-in for the Facebook SDK's LoginManager (Facebook login cannot be had here). Logging in opens the stand-in sign-in screen for the
 * user's Facebook name; its result, which the screen hands to the CallbackManager, becomes a
 * LoginResult with a token for that user and the permissions asked for.
 */
public class LoginManager {
    /** The request code of the sign-in screen. */
    public static final int REQUEST_CODE = 64206;

    private static final LoginManager INSTANCE = new LoginManager();

    private List<String> permissions = new ArrayList<>();

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        this.permissions = new ArrayList<>(permissions);
        activity.startActivityForResult(new Intent(activity, SignInActivity.class)
                .putExtra(SignInActivity.HINT, "Facebook name"), REQUEST_CODE);
    }

    public void registerCallback(CallbackManager callbackManager, final FacebookCallback callback) {
        callbackManager.registerCallback(REQUEST_CODE, (resultCode, data) -> {
            String account = data == null ? null : data.getStringExtra(SignInActivity.ACCOUNT);
            if (resultCode != Activity.RESULT_OK || account == null) {
                callback.onCancel();
                return true;
            }
            AccessToken token = new AccessToken(SignInActivity.idOf(account), account, permissions);
            AccessToken.setCurrentAccessToken(token);
            callback.onSuccess(new LoginResult(token));
            return true;
        });
    }

    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
    }
}
