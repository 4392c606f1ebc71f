/*
 * Reads the stored user type and pid from shared preferences through the application instance. It
 * treats types "1", "3" and "5" as premium.
 */
package com.solvivo.lib_common.utils;

import android.text.TextUtils;

import com.solvivo.lib_apidata.utils.SharedPrefUtil;
import com.solvivo.lib_common.base.BaseApplication;

public class UserInfoUtils {

    public static String getUserType() {
        return SharedPrefUtil.getString(BaseApplication.getInstance(), "utype","");
    }

    public static String getPid() {
        return SharedPrefUtil.getString(BaseApplication.getInstance(), "pid","");
    }

    /**
     * An empty, missing or unlisted type gives false.
     */
    public static boolean isPremiumUser() {
        String userType = getUserType();
        return !TextUtils.isEmpty(userType) && (userType.equals("1") || userType.equals("3") || userType.equals("5"));
    }
}
