package com.solvivo.lib_apidata.entities;

import java.io.File;

/**
 * An installed app, with the apk file it was installed from.
 */
public class AppInfo {
    private File apkFile;

    public File getApkFile() {
        return apkFile;
    }

    public void setApkFile(File apkFile) {
        this.apkFile = apkFile;
    }
}
