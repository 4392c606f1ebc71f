package com.facebook.ads.internal;

/**
 * The native ad templates by id, with their height in dp; all of them fill the width.
 */
public enum TemplateType {
    NATIVE_100(0, 100),
    NATIVE_120(1, 120),
    NATIVE_300(2, 300),
    NATIVE_400(3, 400),
    NATIVE_BANNER_50(4, 50),
    RECT_DYNAMIC(5, 250);

    private final int value;
    private final int height;

    TemplateType(int value, int height) {
        this.value = value;
        this.height = height;
    }

    /**
     * The template with this id, or null.
     */
    public static TemplateType fromValue(int value) {
        for (TemplateType type : values()) {
            if (type.value == value) {
                return type;
            }
        }
        return null;
    }

    public int getWidth() {
        return -1;
    }

    public int getHeight() {
        return height;
    }

    public int getMinHeight() {
        return height;
    }
}
