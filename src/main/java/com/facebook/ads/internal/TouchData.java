package com.facebook.ads.internal;

/**
 * What the touch events of an ad are reported against: its tracking token.
 */
public class TouchData {
    private final String token;

    public TouchData(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
