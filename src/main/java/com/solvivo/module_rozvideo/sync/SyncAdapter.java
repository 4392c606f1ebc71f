package com.solvivo.module_rozvideo.sync;

import android.accounts.Account;
import android.content.AbstractThreadedSyncAdapter;
import android.content.ContentProviderClient;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SyncResult;
import android.os.Build;
import android.os.Bundle;

import com.solvivo.lib_apidata.utils.SharedPrefUtil;
import com.solvivo.lib_keeplive.KeepLiveUtils;
import com.solvivo.lib_keeplive.TraceServiceImpl;

/**
 * 捆绑同步方式
 */
public class SyncAdapter extends AbstractThreadedSyncAdapter {
    private ContentResolver contentResolver;
    private Context context;

    public SyncAdapter(Context context, boolean autoInitialize) {
        super(context, autoInitialize);
        contentResolver = context.getContentResolver();
        this.context = context;
    }

    /**
     * No data is synced here; each sync run and both cancel callbacks only trigger the keep-alive
     * ping.
     */
    @Override
    public void onPerformSync(Account account, Bundle extras, String authority, ContentProviderClient provider, SyncResult syncResult) {
        pingKeepAlive(context);
    }

    @Override
    public void onSyncCanceled(Thread thread) {
        pingKeepAlive(context);
    }

    @Override
    public void onSyncCanceled() {
        pingKeepAlive(context);
    }

    /**
     * The 'liveswitch' preference gates the ping and defaults to true. From API 26 the service has
     * to be started with startForegroundService; older versions use startService.
     */
    private void pingKeepAlive(Context context) {
        if (SharedPrefUtil.getBoolean(context,"liveswitch",true)) {
            KeepLiveUtils.sendM2S(context,
                    "ka-syn", "ka-syn");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.startForegroundService(new Intent(context, TraceServiceImpl.class));
            } else {
                context.startService(new Intent(context, TraceServiceImpl.class));
            }
        }
    }
}
