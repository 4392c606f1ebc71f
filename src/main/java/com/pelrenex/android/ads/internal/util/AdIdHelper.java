/*
 * Reads the device's advertising ID by binding to the Google Play services identifier service, and
 * caches it through PolicyCache. getAdvertisingId checks the cache first and calls fetchAdIdHolder
 * only on an empty value. That method binds, blocks in AdIdServiceConnection until the binder
 * arrives, queries it through AdIdServiceProxy and then unbinds. Whenever the cache is empty, the
 * call must be made off the main thread.
 */
package com.pelrenex.android.ads.internal.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;
import android.os.Parcel;
import android.os.RemoteException;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pelrenex.android.ads.internal.data.PolicyCache;

import java.io.IOException;
import java.util.concurrent.LinkedBlockingDeque;

public final class AdIdHelper {

    // Binds to the Google Play Services advertising id service and reads the id from it.
    private static AdIdHolder fetchAdIdHolder() throws PackageManager.NameNotFoundException, IOException {
        // ServiceConnection callbacks arrive on the main thread, so blocking there in takeBinder
        // would wait for a callback that can never run.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalStateException("Can NOT be called from the Main Thread");
        }

        final PackageManager packageManager = DeviceUtil.getAppContext().getPackageManager();
        try {
            // Throws NameNotFoundException, ending the fetch, when the Play Store package is not
            // installed.
            packageManager.getPackageInfo("com.android.vending", 0);
        } catch (PackageManager.NameNotFoundException e) {
            throw e;
        }

        final AdIdServiceConnection connection = new AdIdServiceConnection();
        final Intent serviceIntent
                = new Intent("com.google.android.gms.ads.identifier.service.START");
        serviceIntent.setPackage("com.google.android.gms");

        if (DeviceUtil.getAppContext().bindService(serviceIntent, connection, Context.BIND_AUTO_CREATE)) {
            try {
                // Any failure here, including an interrupted wait or a remote error, is swallowed
                // and ends in the IOException below; the finally block unbinds either way.
                final AdIdServiceProxy service = new AdIdServiceProxy(connection.takeBinder());
                return new AdIdHolder(service.queryAdId());
            } catch (Exception ignored) {
            } finally {
                DeviceUtil.getAppContext().unbindService(connection);
            }
        }
        throw new IOException("Google Play Connection failed");
    }

    @NonNull
    public static synchronized String getAdvertisingId() {
        String gaid = getCachedId();
        // An empty cached value means there is no ID yet; a failed fetch leaves gaid empty and
        // caches that, so the next call tries again, while synchronization keeps concurrent
        // callers from binding at the same time.
        if ("".equals(gaid)) {
            try {
                AdIdHolder holder = fetchAdIdHolder();
                gaid = holder.getId();
            } catch (Exception ignored) {
            }
            cacheId(gaid);
        }
        return gaid;
    }

    @NonNull
    private static String getCachedId() {
        return PolicyCache.getInstance().getGaid();
    }

    private static void cacheId(@Nullable String id) {
        PolicyCache.getInstance().setString("gaid", id);
    }

    private static final class AdIdHolder {

        private final String id;

        private AdIdHolder(String id) {
            this.id = id;
        }

        private String getId() {
            return id;
        }
    }

    private static final class AdIdServiceConnection implements ServiceConnection {

        /**
         * With capacity one, this queue hands the binder passed to onServiceConnected from the
         * main thread to the waiting fetch thread.
         */
        private final LinkedBlockingDeque<IBinder> binderQueue = new LinkedBlockingDeque<>(1);

        private boolean connected = false;

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            try {
                binderQueue.put(service);
            } catch (InterruptedException ignored) {
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }

        /**
         * Blocks until onServiceConnected has delivered the binder; each connection allows one
         * call, and a second call throws IllegalStateException.
         */
        IBinder takeBinder() throws InterruptedException {
            if (connected) {
                throw new IllegalStateException();
            }

            connected = true;
            return binderQueue.take();
        }
    }

    private static final class AdIdServiceProxy implements IInterface {

        private final IBinder binder;

        private AdIdServiceProxy(IBinder binder) {
            this.binder = binder;
        }

        @Override
        public IBinder asBinder() {
            return binder;
        }

        /**
         * Sends transaction code 1 with the service's interface token and reads the ID string from
         * the reply; readException rethrows any error the service wrote back, and both parcels are
         * recycled even when the call fails.
         */
        private String queryAdId() throws RemoteException {
            final Parcel data = Parcel.obtain();
            final Parcel reply = Parcel.obtain();
            String id;
            try {
                data.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
                binder.transact(1, data, reply, 0);
                reply.readException();
                id = reply.readString();
            } finally {
                reply.recycle();
                data.recycle();
            }
            return id;
        }
    }
}
