/*
 * Shares the app itself. WhatsApp gets a text invitation with a store link, and every other
 * package gets the app's APK file. The APK is looked up at a path built from the version name.
 * When it is not there, a StatusGetApk is created with a listener, and the share finishes when
 * that listener is called. The static apkFile is shared between calls and is cleared after each
 * send.
 */
package com.solvivo.lib_common.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.solvivo.lib_apidata.Constants;
import com.solvivo.lib_apidata.entities.AppInfo;
import com.solvivo.lib_apidata.utils.DeviceUtil;
import com.solvivo.lib_apidata.utils.FileUtils;
import com.solvivo.lib_common.R;

import java.io.File;

public class AppShareUtils {
    /**
     * Holds the APK for the send in progress only. It is reset to null after startActivity, so the
     * next call looks the file up again.
     */
    private static File apkFile;
    public static String bluetoothPackage="com.android.bluetooth";
    public static String lenovoGpsPackage="com.lenovo.anyshare.gps";
    public static String anySharePackage="com.lenovo.anyshare";
    public static String whatsappPackage = "com.whatsapp";
    public static String facebookAppManagerPackage = "com.facebook.appmanager";
    public static String messengerPackage = "com.facebook.orca";

    public static void shareToApp(final Context context,final String packageName){
        final Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        // The package name decides the payload: an exact match on WhatsApp sends plain text, and
        // any other package is sent a file stream.
        if(packageName.equals(whatsappPackage)){
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_TEXT, new StringBuffer()
                    .append(String.format(context.getString(R.string.vidcast_watch), Constants.APP_NAME))
                    .append("\n")
                    .append("https://play.google.com/store/apps/details?id=" + Constants.APP_PACKAGENAME)
                    .toString());
            intent.setPackage(packageName);
            context.startActivity(intent);
        }else{
            intent.setType("application/vnd.android.package-archive");
            // The path is APK_PATH, then the version name, then a slash, then APP_NAME plus
            // ".apk". Each app version therefore looks in its own folder.
            String path = Constants.APK_PATH + DeviceUtil.getVersionName(context) + "/" ;
            apkFile = FileUtils.getFile( path + Constants.APP_NAME +".apk");
            if(apkFile == null) {
                // The intent and packageName are captured final, so the listener can finish the
                // same share later, whenever StatusGetApk supplies the AppInfo.
                StatusGetApk.ApkGetedListener listener = new StatusGetApk.ApkGetedListener() {
                    @Override
                    public void getedApk(AppInfo appInfo) {
                        apkFile = appInfo.getApkFile();
                        intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(apkFile));
                        intent.setPackage(packageName);
                        context.startActivity(intent);
                        apkFile = null;
                    }
                };
                new StatusGetApk(context, listener);
            } else if (apkFile != null) {
                intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(apkFile));
                intent.setPackage(packageName);
                context.startActivity(intent);
                apkFile = null;
            }
        }
    }

}
