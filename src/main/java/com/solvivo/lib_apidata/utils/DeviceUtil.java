package com.solvivo.lib_apidata.utils;

import android.content.Context;
import android.os.Build;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

/**
 * Facts about the device: screen size, model, system, vendor, address and app version.
 */
public class DeviceUtil {

    public static int getWidth(Context context) {
        // Width and height follow the current display metrics, so the two swap when the screen
        // rotates.
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getVendor(Context context) {
        return Build.MANUFACTURER;
    }

    public static String getDeviceInfo(Context context) {
        // For example, a device whose manufacturer is "Acme", model "X1" and release "9" gives
        // "Acme X1 Android 9".
        return Build.MANUFACTURER + " " + Build.MODEL + " Android " + Build.VERSION.RELEASE;
    }

    /**
     * The first IPv4 address of the device that is not loopback, or "0.0.0.0".
     */
    public static String getIp(Context context) {
        try {
            // Interfaces are walked in the order the system lists them, and IPv6 addresses are
            // skipped. Which network's address wins therefore depends on that order. A failure
            // here, including a null interface list, ends in the catch.
            for (NetworkInterface face : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(face.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "0.0.0.0";
    }

    public static String getVersionName(Context context) {
        try {
            // Returns the versionName from the app's own package info. The lookup exceptions are
            // caught and yield "".
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }
}
