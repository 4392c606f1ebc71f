package com.facebook;

/**
 * Stand-in for the Facebook SDK's Graph API response (Facebook login cannot be had here): its
 * error, null when the request succeeded.
 */
public class GraphResponse {
    private final FacebookException error;

    public GraphResponse(FacebookException error) {
        this.error = error;
    }

    public FacebookException getError() {
        return error;
    }
}
