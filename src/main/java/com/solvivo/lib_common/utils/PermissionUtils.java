package com.solvivo.lib_common.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;

/**
 * Runtime permissions. A request is made through a small fragment with no view that the screen
 * hosts until the user answers, so the answer comes back to the listener that asked.
 */
public class PermissionUtils {

    public interface OnPermissionListener {
        void onPermissionResult(boolean granted);
    }

    public interface OnLocalResultListener {
        /** The last known location, or null when it is refused or unknown. */
        void onLocalResult(Location location);
    }

    /** Storage, for downloads and shared images. The listener may be null. */
    public static void requestPermissions(FragmentActivity activity, OnPermissionListener listener) {
        request(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, listener);
    }

    /** Location, then the device's last known location. The permission listener may be null. */
    public static void requestLocation(final FragmentActivity activity, final OnPermissionListener permissionListener,
                                       final OnLocalResultListener resultListener) {
        request(activity, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION},
                new OnPermissionListener() {
                    @Override
                    public void onPermissionResult(boolean granted) {
                        if (permissionListener != null) {
                            permissionListener.onPermissionResult(granted);
                        }
                        resultListener.onLocalResult(lastKnownLocation(activity));
                    }
                });
    }

    private static void request(FragmentActivity activity, String[] permissions, OnPermissionListener listener) {
        if (allGranted(activity, permissions)) {
            if (listener != null) {
                listener.onPermissionResult(true);
            }
            return;
        }
        RequestFragment fragment = new RequestFragment();
        fragment.permissions = permissions;
        fragment.listener = listener;
        activity.getSupportFragmentManager().beginTransaction().add(fragment, "permission_request").commitAllowingStateLoss();
    }

    private static boolean allGranted(Context context, String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /** The newest fix among the enabled providers. */
    private static Location lastKnownLocation(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location best = null;
        try {
            for (String provider : manager.getProviders(true)) {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null && (best == null || location.getTime() > best.getTime())) {
                    best = location;
                }
            }
        } catch (SecurityException e) {
            return null;
        }
        return best;
    }

    /** Asks once when added, hands the answer on and removes itself. */
    public static class RequestFragment extends Fragment {
        private String[] permissions;
        private OnPermissionListener listener;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (permissions == null) {
                // Recreated after the process died: the one who asked is gone.
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            } else {
                requestPermissions(permissions, 1);
            }
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] results) {
            boolean granted = results.length > 0;
            for (int result : results) {
                granted &= result == PackageManager.PERMISSION_GRANTED;
            }
            if (listener != null) {
                listener.onPermissionResult(granted);
            }
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
