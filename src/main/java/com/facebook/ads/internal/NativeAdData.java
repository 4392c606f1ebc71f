package com.facebook.ads.internal;

import android.support.annotation.Nullable;

import org.json.JSONObject;

/**
 * One ad as the ad network answers it: a JSON object of texts ("title", "body",
 * "call_to_action", ...) and images ("icon", "image": url, width, height).
 */
public class NativeAdData {
    private final JSONObject json;

    public NativeAdData(JSONObject json) {
        this.json = json;
    }

    /**
     * The text under this key, or null.
     */
    @Nullable
    public String getText(String key) {
        return json.isNull(key) ? null : json.optString(key);
    }

    @Nullable
    public AdImage getIcon() {
        return image("icon");
    }

    @Nullable
    public AdImage getImage() {
        return image("image");
    }

    @Nullable
    public String getMediaUrl() {
        return getText("video_url");
    }

    private AdImage image(String key) {
        JSONObject image = json.optJSONObject(key);
        return image == null ? null : new AdImage(image.optString("url"), image.optInt("width"), image.optInt("height"));
    }
}
