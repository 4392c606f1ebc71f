package com.facebook;

/**
 * Stand-in for the Facebook SDK's Graph API response under the short name that part of the app's
 * code uses (Facebook login cannot be had here): a GraphResponse.
 */
public class m extends GraphResponse {
    public m(FacebookException error) {
        super(error);
    }
}
