package com.solvivo.lib_apidata.utils;

import android.content.Context;

import java.util.UUID;

/**
 * The advertising id of this install. The device's ad service cannot be reached here, so the id
 * is made once, at random, and kept in the settings, as an advertising id is until it is reset.
 */
public class AdIdUtil {

    public static Info getAdvertisingIdInfo(Context context) {
        String id = SharedPrefUtil.getString(context, "advertising_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            SharedPrefUtil.saveString(context, "advertising_id", id);
        }
        return new Info(id);
    }

    /**
     * One advertising id.
     */
    public static class Info {
        private final String id;

        Info(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }
    }
}
