package com.solvivo.lib_common.utils;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.solvivo.lib_apidata.entities.AppInfo;
import com.solvivo.lib_apidata.entities.DeviceAndUserBean;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads installed apps from the package manager: this app's own apk file (to share it), and the
 * list of installed packages that is sent with the user's device facts.
 */
public class StatusGetApk {

    /**
     * Hands this app's installed apk to the listener.
     */
    public StatusGetApk(Context context, ApkGetedListener listener) {
        AppInfo appInfo = new AppInfo();
        appInfo.setApkFile(new File(context.getApplicationInfo().sourceDir));
        listener.getedApk(appInfo);
    }

    public static void getInstalledApps(Context context, AppInfoListListener listener) {
        List<DeviceAndUserBean.AppInfo> apps = new ArrayList<>();
        for (PackageInfo info : context.getPackageManager().getInstalledPackages(0)) {
            DeviceAndUserBean.AppInfo app = new DeviceAndUserBean.AppInfo();
            app.packageName = info.packageName;
            app.versionName = info.versionName;
            apps.add(app);
        }
        listener.appListCallBack(apps);
    }

    public interface ApkGetedListener {
        void getedApk(AppInfo appInfo);
    }

    public interface AppInfoListListener {
        void appListCallBack(List<DeviceAndUserBean.AppInfo> appInfoList);
    }
}
