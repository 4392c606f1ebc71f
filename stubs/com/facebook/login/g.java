package com.facebook.login;

import com.facebook.AccessToken;

/**
 * Stand-in for the Facebook SDK's LoginResult, under the short name the app's code uses
 * (Facebook login cannot be had here).
 */
public class g {
    private final AccessToken accessToken;

    public g(AccessToken accessToken) {
        this.accessToken = accessToken;
    }

    /** getAccessToken. */
    public AccessToken a() {
        return accessToken;
    }
}
