package com.solvivo.lib_apidata.entities;

import java.io.Serializable;
import java.util.List;

/**
 * Device facts sent with the user id: sub-channel from the install referrer and installed apps.
 * Stored in preferences under the uid, so it is Serializable.
 */
public class DeviceAndUserBean implements Serializable {
    private String uid;
    private String did;
    private String sdcid;
    private List<AppInfo> apps;

    public DeviceAndUserBean() {
    }

    public DeviceAndUserBean(String uid, String did, String sdcid, List<AppInfo> apps) {
        this.uid = uid;
        this.did = did;
        this.sdcid = sdcid;
        this.apps = apps;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setSdcid(String sdcid) {
        this.sdcid = sdcid;
    }

    public void setApps(List<AppInfo> apps) {
        this.apps = apps;
    }

    /**
     * One installed app as reported to the server.
     */
    public static class AppInfo implements Serializable {
        public String packageName;
        public String versionName;
    }
}
