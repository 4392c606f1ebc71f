package com.facebook.ads.internal;

/**
 * An image of an ad: its address and its size in pixels.
 */
public class AdImage {
    private final String url;
    private final int width;
    private final int height;

    public AdImage(String url, int width, int height) {
        this.url = url;
        this.width = width;
        this.height = height;
    }

    public String getUrl() {
        return url;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
