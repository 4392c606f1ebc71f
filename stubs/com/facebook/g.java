package com.facebook;

/**
 * Stand-in for the Facebook SDK's error under the short name that part of the app's code uses
 * (Facebook login cannot be had here): a FacebookException.
 */
public class g extends FacebookException {
    public g(String message) {
        super(message);
    }
}
