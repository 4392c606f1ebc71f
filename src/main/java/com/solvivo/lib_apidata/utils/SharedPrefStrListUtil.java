package com.solvivo.lib_apidata.utils;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * Stores a list of strings under one preference key, as a JSON array.
 */
public class SharedPrefStrListUtil {

    /**
     * A new, changeable list; empty when nothing is stored.
     */
    public static List<String> getStrListValue(Context context, String key) {
        String json = SharedPrefUtil.getString(context, key, null);
        List<String> list = json == null ? null : new Gson().<List<String>>fromJson(json, new TypeToken<List<String>>() {
        }.getType());
        return list == null ? new ArrayList<String>() : new ArrayList<>(list);
    }

    public static void putStrListValue(Context context, String key, List<String> values) {
        SharedPrefUtil.saveString(context, key, new Gson().toJson(values));
    }
}
