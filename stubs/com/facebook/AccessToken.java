package com.facebook;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Stand-in for the Facebook SDK's access token (Facebook login cannot be had here): the signed-in
 * user and the permissions that the login asked for. The current token is the one that
 * LoginManager keeps until log-out.
 */
public class AccessToken {
    private static AccessToken current;

    final String userId;
    final String name;
    final List<String> permissions;

    public AccessToken(String userId, String name, Collection<String> permissions) {
        this.userId = userId;
        this.name = name;
        this.permissions = new ArrayList<>(permissions);
    }

    public static AccessToken getCurrentAccessToken() {
        return current;
    }

    public static void setCurrentAccessToken(AccessToken token) {
        current = token;
    }
}
