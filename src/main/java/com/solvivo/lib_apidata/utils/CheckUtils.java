/*
 * Works out the identity values that requests send: device id, user id, profile id and temp id,
 * all read from preferences or device settings. It also checks whether a package is installed.
 */
package com.solvivo.lib_apidata.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.text.TextUtils;

import com.solvivo.lib_apidata.Constants;

import java.util.UUID;

/**
 * Who this device and user are: device id, user id (the temp id until a login or guest account
 * exists), profile id; and whether an app is installed.
 */
public class CheckUtils {

    public static String getDID(Context context) {
        // Constants.DID serves as a process-wide cache. The first call resolves the device id, and
        // every later call returns the same value. The id is taken from ANDROID_ID first, then
        // from the saved "did", then from a new random id.
        if (TextUtils.isEmpty(Constants.DID)) {
            String did = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            if (TextUtils.isEmpty(did)) {
                did = SharedPrefUtil.getString(context, "did", null);
                if (did == null) {
                    // A UUID without its dashes gives 32 hex characters. The value is saved, so
                    // the same id survives restarts.
                    did = UUID.randomUUID().toString().replace("-", "");
                    SharedPrefUtil.saveString(context, "did", did);
                }
            }
            Constants.DID = did;
        }
        return Constants.DID;
    }

    public static String checkUID(Context context) {
        String uid = SharedPrefUtil.getString(context, "uid", Constants.DEFAULT_UID);
        // An empty or default uid falls back to the temp id, so before any login the user id sent
        // equals the tempid.
        return TextUtils.isEmpty(uid) || Constants.DEFAULT_UID.equals(uid) ? getTempId(context) : uid;
    }

    public static String getPID(Context context) {
        return SharedPrefUtil.getString(context, "pid", "-1");
    }

    public static String getTempId(Context context) {
        return SharedPrefUtil.getString(context, "tempid", Constants.DEFAULT_UID);
    }

    public static void generateTempId(Context context) {
        // Gives "t" plus 32 hex characters, 33 in all, and overwrites any earlier temp id.
        SharedPrefUtil.saveString(context, "tempid", "t" + UUID.randomUUID().toString().replace("-", ""));
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            // Flag 0 asks for no extra package details. NameNotFoundException is the signal that
            // the package is not installed.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
