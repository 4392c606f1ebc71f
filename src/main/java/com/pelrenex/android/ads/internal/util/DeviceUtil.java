/*
 * Gives the SDK one place to read device and app facts and to open links, all through the
 * application context that init stores. init must run before any other method, because each one
 * reaches the context through getAppContext, which throws until then. Reads fall back to "" or
 * "Unknown" when a system service, package record or value is missing. getScreenWidth and
 * getScreenHeight both go through getScreenSize and return density-independent pixels, not raw
 * pixels.
 */
package com.pelrenex.android.ads.internal.util;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresPermission;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class DeviceUtil {

    /**
     * Holds the application context rather than an activity's, so keeping it in a static field
     * does not hold any screen in memory. It stays null until init runs.
     */
    @SuppressLint("StaticFieldLeak")
    private static Context appContext;

    /**
     * Stores the application context of whatever context is passed, so an activity may be handed
     * in. Calling it again replaces the stored context.
     */
    public static void init(@NonNull Context context) {
        appContext = context.getApplicationContext();
    }

    public static Context getAppContext() {
        // Fails at once with a clear message when init has not run, instead of leaving a later
        // call on a null context to fail without one.
        if (appContext == null) {
            throw new NullPointerException("appContext == null");
        }
        return appContext;
    }

    public static String getMetaData(String key) {
        try {
            String packageName = getAppContext().getPackageName();
            ApplicationInfo appInfo = getAppContext().getPackageManager()
                    .getApplicationInfo(packageName, PackageManager.GET_META_DATA);
            // A manifest with no meta-data block and a missing key both give "".
            return appInfo.metaData == null ? "" : appInfo.metaData.getString(key, "");
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        return "";
    }

    public static String getAppVersionName() {
        try {
            String packageName = getAppContext().getPackageName();
            PackageInfo packageInfo = getAppContext().getPackageManager().getPackageInfo(packageName, 0);
            return packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        return "";
    }

    public static List<String> getInstalledPackageNames() {
        PackageManager pm = getAppContext().getPackageManager();
        List<PackageInfo> list;
        // Android N renamed the flag. On both sides of the check, the list also holds packages
        // that were removed with their data kept.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            list = pm.getInstalledPackages(PackageManager.MATCH_UNINSTALLED_PACKAGES);
        } else {
            list = pm.getInstalledPackages(PackageManager.GET_UNINSTALLED_PACKAGES);
        }

        // Sized to the package list, since each entry adds exactly one name.
        List<String> resultList = new ArrayList<>(list.size());
        for (PackageInfo info : list) {
            resultList.add(info.packageName);
        }

        return resultList;
    }

    public static String getAndroidId() {
        String aid = Settings.System.getString(getAppContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        // An absent id comes back as "", so callers can compare or concatenate it without a null
        // check.
        return aid == null ? "" : aid;
    }

    public static int getScreenWidth() {
        return getScreenSize()[0];
    }

    public static int getScreenHeight() {
        return getScreenSize()[1];
    }

    public static String getSimOperator() {
        TelephonyManager tm = (TelephonyManager) getAppContext().getSystemService(Context.TELEPHONY_SERVICE);
        // Gives "" when there is no telephony service; otherwise it gives the SIM's operator code.
        return tm == null ? "" : tm.getSimOperator();
    }

    public static String getLocale() {
        // Gives the default locale in its toString form, for example "en_US".
        return Locale.getDefault().toString();
    }

    /**
     * The annotation marks that the host app must hold the network-state permission before
     * getActiveNetworkInfo can be read.
     */
    @RequiresPermission(Manifest.permission.ACCESS_NETWORK_STATE)
    public static String getNetworkType() {
        Context ctx = getAppContext();
        TelephonyManager tm = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
        ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            NetworkInfo ni = cm.getActiveNetworkInfo();
            // A missing or disconnected network skips every check below and ends at "Unknown".
            if (ni != null && ni.isConnected()) {
                int type = ni.getType();
                if (type == ConnectivityManager.TYPE_WIFI) {
                    return "WiFi";
                }

                // Only a mobile network is mapped to a generation, and only when the telephony
                // service exists. Any other transport gives "Unknown".
                if (type == ConnectivityManager.TYPE_MOBILE && tm != null) {
                    // The cases are TelephonyManager network-type codes. A code with no case here,
                    // such as 0, falls to default, and the method then returns "Unknown".
                    switch (tm.getNetworkType()) {
                        case 1: // GPRS
                        case 2: // EDGE
                        case 4: // CDMA
                        case 7: // 1xRTT
                        case 11: // iDEN
                            return "2G";
                        case 3: // UMTS
                        case 5: // EVDO_0
                        case 6: // EVDO_A
                        case 8: // HSDPA
                        case 9: // HSUPA
                        case 10: // HSPA
                        case 12: // EVDO_B
                        case 14: // EHRPD
                        case 15: // HSPAP
                        case 17: // TD-SCDMA
                            return "3G";
                        case 13: // LTE
                            return "4G";
                        case 16: // GSM
                            return "GSM";
                        default:
                            break;
                    }
                }
            }
        }
        return "Unknown";
    }

    public static SharedPreferences getSharedPreferences(String name) {
        // MODE_PRIVATE keeps the file readable only by this app. The same name always opens the
        // same store, as PolicyCache does with "policy".
        return getAppContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static void openUrl(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        // NEW_TASK is needed because the start comes from the application context, which has no
        // task of its own.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getAppContext().startActivity(intent);
    }

    public static void openStore(String packageName) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Tries the store app first through the market scheme. When no app handles that scheme,
        // the web page for the same package opens instead.
        intent.setData(Uri.parse("market://details?id=" + packageName));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            getAppContext().startActivity(intent);
        } catch (ActivityNotFoundException e) {
            openUrl("https://play.google.com/store/apps/details?id=" + packageName);
        }
    }

    private static int[] getScreenSize() {
        WindowManager wm = (WindowManager) getAppContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        if (wm != null) {
            wm.getDefaultDisplay().getMetrics(metrics);
        }
        int pxWidth = metrics.widthPixels;
        int pxHeight = metrics.heightPixels;
        float density = metrics.density;
        // Converts pixels to dp and truncates the result: a 1080 by 2340 px screen at density 3.0
        // gives 360 by 780.
        int dpWidth = (int) (pxWidth / density);
        int dpHeight = (int) (pxHeight / density);
        return new int[]{dpWidth, dpHeight};
    }
}
