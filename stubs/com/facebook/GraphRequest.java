package com.facebook;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the Facebook SDK's Graph API request (Facebook login cannot be had here): the
 * "me" request, answered from the token it was made with, as long as that token is still the
 * signed-in one: the user's id, and the name where the login asked for the public profile.
 */
public class GraphRequest {
    private final AccessToken token;
    private final GraphJSONObjectCallback callback;

    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    private GraphRequest(AccessToken token, GraphJSONObjectCallback callback) {
        this.token = token;
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken token, GraphJSONObjectCallback callback) {
        return new GraphRequest(token, callback);
    }

    /** The answer comes on the main thread. */
    public void executeAsync() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (token == null || token != AccessToken.getCurrentAccessToken()) {
                callback.onCompleted(null, new GraphResponse(new FacebookException("the session is closed")));
                return;
            }
            try {
                JSONObject me = new JSONObject().put("id", token.userId);
                if (token.permissions.contains("public_profile")) {
                    me.put("name", token.name);
                }
                callback.onCompleted(me, new GraphResponse(null));
            } catch (JSONException e) {
                callback.onCompleted(null, new GraphResponse(new FacebookException(e.getMessage())));
            }
        });
    }
}
