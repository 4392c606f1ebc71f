package com.tbruyelle.rxpermissions;

/**
 * Stand-in for RxPermissions' answer for one permission (the library is not served), with the
 * fields the app reads.
 */
public class Permission {
    /** Whether the permission is granted. */
    public final boolean granted;
    /** Whether the screen should explain why it asks; false after a denial means "never ask again". */
    public final boolean shouldShowRequestPermissionRationale;

    public Permission(boolean granted, boolean showRationale) {
        this.granted = granted;
        this.shouldShowRequestPermissionRationale = showRationale;
    }
}
