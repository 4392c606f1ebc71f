/*
 * Keeps the app's settings in one private preferences file, read and written by key through typed
 * getters and savers that each open the file through prefs. Single saves use apply, so they return
 * before the value reaches disk. saveAllImmediately collects many values in one editor and waits
 * for them to be written. Objects are Java-serialized, Base64-encoded on one line and stored as a
 * plain string under their key, so getObject can only read back what saveObject wrote.
 */
package com.solvivo.lib_apidata.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Map;

/**
 * The app's settings store: one preferences file; objects are kept Java-serialized in Base64.
 */
public class SharedPrefUtil {
    /**
     * Every method uses this one file, so all keys share a single namespace whatever their type.
     */
    private static final String NAME = "app_config";

    private static SharedPreferences prefs(Context context) {
        // MODE_PRIVATE keeps the file readable only by this app.
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key, String defValue) {
        return prefs(context).getString(key, defValue);
    }

    public static void saveString(Context context, String key, String value) {
        // apply updates the in-memory values at once, so a getString right after this sees the new
        // value even before the disk write ends.
        prefs(context).edit().putString(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return prefs(context).getBoolean(key, defValue);
    }

    public static void saveBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static int getInt(Context context, String key, int defValue) {
        return prefs(context).getInt(key, defValue);
    }

    public static void saveInt(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }

    /**
     * Writes all values at once and waits until they are on disk. Strings, booleans, ints and
     * longs are supported; a null value removes the key.
     */
    public static void saveAllImmediately(Context context, Map<String, Object> values) {
        SharedPreferences.Editor editor = prefs(context).edit();
        for (Map.Entry<String, Object> entry : values.entrySet()) {
            Object value = entry.getValue();
            // Boolean, Integer and Long keep their types. Any other non-null value is stored
            // through toString: a Double 1.5 becomes the string "1.5" and must be read back with
            // getString, not getInt.
            if (value instanceof Boolean) {
                editor.putBoolean(entry.getKey(), (Boolean) value);
            } else if (value instanceof Integer) {
                editor.putInt(entry.getKey(), (Integer) value);
            } else if (value instanceof Long) {
                editor.putLong(entry.getKey(), (Long) value);
            } else if (value == null) {
                editor.remove(entry.getKey());
            } else {
                editor.putString(entry.getKey(), value.toString());
            }
        }
        // commit blocks the calling thread until all entries are written together.
        editor.commit();
    }

    public static void saveObject(Context context, String key, Serializable value) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            // The stream's close flushes everything into bytes; toByteArray is read only after it.
            out.writeObject(value);
            out.close();
            // NO_WRAP gives a one-line string, and getObject decodes with the same flag.
            saveString(context, key, Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP));
        } catch (Exception e) {
            // On any failure, such as a field that is not serializable, the trace is printed and
            // the key keeps its earlier value.
            e.printStackTrace();
        }
    }

    /**
     * The object saved under key, or null when there is none or it cannot be read.
     */
    public static Object getObject(Context context, String key) {
        String value = getString(context, key, null);
        if (value == null) {
            return null;
        }
        try {
            // Bad Base64, a class that no longer matches, or any other read failure returns null,
            // the same as a missing key.
            return new ObjectInputStream(new ByteArrayInputStream(Base64.decode(value, Base64.NO_WRAP))).readObject();
        } catch (Exception e) {
            return null;
        }
    }
}
