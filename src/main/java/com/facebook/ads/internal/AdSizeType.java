package com.facebook.ads.internal;

/**
 * The ad sizes in width and height (dp); a width of -1 fills the parent, an interstitial is 0x0.
 */
public enum AdSizeType {
    BANNER_320_50(320, 50),
    INTERSTITIAL(0, 0),
    BANNER_HEIGHT_50(-1, 50),
    BANNER_HEIGHT_90(-1, 90),
    RECTANGLE_HEIGHT_250(-1, 250);

    private final int width;
    private final int height;

    AdSizeType(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    /**
     * The size with these dimensions, or null.
     */
    public static AdSizeType fromDimensions(int width, int height) {
        for (AdSizeType size : values()) {
            if (size.width == width && size.height == height) {
                return size;
            }
        }
        return null;
    }
}
