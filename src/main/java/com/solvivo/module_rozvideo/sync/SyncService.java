package com.solvivo.module_rozvideo.sync;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

/**
 * 在此服务中做同步访问
 */
public class SyncService extends Service {
    private static SyncAdapter syncAdapter=null;
    @Override
    public void onCreate() {
        super.onCreate();
        // The class lock lets all service instances share one static adapter, created once with
        // the application context.
        synchronized (SyncService.class){
            if (syncAdapter==null){
                syncAdapter=new SyncAdapter(getApplicationContext(),true);
            }
        }
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return syncAdapter.getSyncAdapterBinder();
    }
}
