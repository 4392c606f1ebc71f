package com.facebook.accountkit;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for Account Kit's entry point (Account Kit is a closed service), under the short
 * member names the app's code uses: it keeps the signed-in phone number's token until log-out.
 */
public final class AccountKit {
    private static AccessToken current;

    private AccountKit() {
    }

    /** Signs in: called by the stand-in login screen. */
    public static void logIn(AccessToken token) {
        current = token;
    }

    /** getCurrentAccessToken. */
    public static AccessToken e() {
        return current;
    }

    /** logOut. */
    public static void c() {
        current = null;
    }

    /** getCurrentAccount: the answer comes on the main thread. */
    public static void a(final AccountKitCallback callback) {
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
