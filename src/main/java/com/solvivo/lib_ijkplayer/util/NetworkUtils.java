/*
 * Classifies the device's active network into one of the int codes below by querying
 * ConnectivityManager: missing service or no active network, disconnected, ethernet, wifi, or a
 * mobile link with a listed radio subtype. Anything else, including connected types not checked
 * here or an unlisted mobile subtype, comes back as NETWORK_ERROR.
 */
package com.solvivo.lib_ijkplayer.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

public class NetworkUtils {

    /**
     * NETWORK_ERROR        网络未知错误
     * NETWORK_UNAVAILABLE  无可用网络
     * NETWORK_NONE         网络已断开
     * NETWORK_ETHERNET     以太网
     * NETWORK_WIFI         wifi
     * NETWORK_MOBILE       蜂窝网络
     */
    public static final int NETWORK_UNAVAILABLE = 0;
    public static final int NETWORK_NONE = 1;
    public static final int NETWORK_ETHERNET = 2;
    public static final int NETWORK_WIFI = 3;
    public static final int NETWORK_MOBILE = 4;
    public static final int NETWORK_ERROR = -1;

    /**
     * Starts at NETWORK_ERROR, so any path that assigns nothing returns -1, such as a connected
     * network whose type is not ethernet, wifi or mobile. The service is looked up through the
     * application context.
     */
    public static int getNetworkType(Context context) {
        int networkType = NETWORK_ERROR;
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        if (connectivityManager == null) {
            networkType = NETWORK_UNAVAILABLE;
        } else {
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            // Having no active network at all reads the same as a missing service:
            // NETWORK_UNAVAILABLE (0).
            if (networkInfo == null) {
                networkType = NETWORK_UNAVAILABLE;
            } else if (!networkInfo.isConnected()) {
                networkType = NETWORK_NONE;
            } else if (networkInfo.getType() == ConnectivityManager.TYPE_ETHERNET) {
                networkType = NETWORK_ETHERNET;
            } else if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                networkType = NETWORK_WIFI;
            } else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                // Every listed subtype, from GPRS up to LTE, maps to the single NETWORK_MOBILE
                // code, so the generation is not kept.
                switch (networkInfo.getSubtype()) {
                    case TelephonyManager.NETWORK_TYPE_GPRS:
                    case TelephonyManager.NETWORK_TYPE_CDMA:
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                    case TelephonyManager.NETWORK_TYPE_1xRTT:
                    case TelephonyManager.NETWORK_TYPE_IDEN:
                    case TelephonyManager.NETWORK_TYPE_UMTS:
                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                    case TelephonyManager.NETWORK_TYPE_EHRPD:
                    case TelephonyManager.NETWORK_TYPE_HSPA:
                    case TelephonyManager.NETWORK_TYPE_HSPAP:
                    case TelephonyManager.NETWORK_TYPE_HSUPA:
                    case TelephonyManager.NETWORK_TYPE_EVDO_B:
                    case TelephonyManager.NETWORK_TYPE_LTE: // 4g
                        networkType = NETWORK_MOBILE;
                        break;
                    // An unlisted subtype, for example TelephonyManager.NETWORK_TYPE_UNKNOWN,
                    // gives NETWORK_ERROR even though the mobile link is connected.
                    default:
                        networkType = NETWORK_ERROR;
                }
            }
        }
        return networkType;
    }
}
