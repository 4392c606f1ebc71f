package com.facebook.accountkit;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for Account Kit's entry point (Account Kit is a closed service): it keeps the signed-in phone number's token until log-out.
 */
public final class AccountKit {
    private static AccessToken current;

    private AccountKit() {
    }

    /** Signs in: called by the stand-in login screen. */
    public static void logIn(AccessToken token) {
        current = token;
    }

    public static AccessToken getCurrentAccessToken() {
        return current;
    }

    public static void logOut() {
        current = null;
    }

    /** The answer comes on the main thread. */
    public static void getCurrentAccount(final AccountKitCallback callback) {
        final AccessToken token = current;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (token == null) {
                callback.onError(new AccountKitError("not signed in"));
            } else {
                callback.onSuccess(new Account(token.phoneNumber));
            }
        });
    }
}
