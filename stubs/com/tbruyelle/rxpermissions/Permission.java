package com.tbruyelle.rxpermissions;

/**
 * Stand-in for RxPermissions' answer for one permission (the library is not served), with the
 * fields the app reads, named as it reads them.
 */
public class Permission {
    /** Whether the permission is granted. */
    public final boolean b;
    /** Whether the screen should explain why it asks; false after a denial means "never ask again". */
    public final boolean c;

    public Permission(boolean granted, boolean showRationale) {
        b = granted;
        c = showRationale;
    }
}
