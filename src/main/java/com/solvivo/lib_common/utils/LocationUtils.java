package com.solvivo.lib_common.utils;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import com.solvivo.lib_apidata.threadpool.BackgroundHandler;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * Turns a location into place names through the platform geocoder.
 */
public class LocationUtils {

    private static final LocationUtils INSTANCE = new LocationUtils();

    public interface OnLocationInfoListener {
        void onLocationRequest(String locality, String adminArea, String country);
    }

    public static LocationUtils getInstance() {
        return INSTANCE;
    }

    /**
     * Looks the names up off the main thread and answers on it, in English. Nothing is answered
     * when the geocoder finds no address.
     */
    public void getLocationInfo(Context context, final Location location, final OnLocationInfoListener listener) {
        final Geocoder geocoder = new Geocoder(context.getApplicationContext(), Locale.ENGLISH);
        final Handler main = new Handler(Looper.getMainLooper());
        BackgroundHandler.postForIoTasks(new Runnable() {
            @Override
            public void run() {
                try {
                    List<Address> found = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                    if (found != null && !found.isEmpty()) {
                        final Address address = found.get(0);
                        main.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onLocationRequest(address.getLocality(), address.getAdminArea(), address.getCountryName());
                            }
                        });
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
