/*
 * Starts two background jobs as soon as it is created. One reads the advertising id into
 * Constants.ADID and the "ADID_LOCAL_KEY" preference. The other queues a channel-data sync through
 * ChannelLoader on the I/O task queue. Nothing is exposed to observers.
 */
package com.solvivo.module_rozvideo.viewmodel;

import android.app.Application;
import android.support.annotation.NonNull;

import com.solvivo.lib_apidata.Constants;
import com.solvivo.lib_apidata.threadpool.BackgroundHandler;
import com.solvivo.lib_apidata.utils.AdIdUtil;
import com.solvivo.lib_apidata.utils.ChannelLoader;
import com.solvivo.lib_apidata.utils.SharedPrefUtil;
import com.solvivo.lib_common.base.BaseViewModel;

public class SplashViewModel extends BaseViewModel {

    public SplashViewModel(@NonNull Application application) {
        super(application);
        loadAdvertisingId();
        prefetchChannels();
    }

    private void prefetchChannels() {
        BackgroundHandler.postForIoTasks(new Runnable() {
            @Override
            public void run() {
                new ChannelLoader(context).syncChannelData();
            }
        });
    }

    private void loadAdvertisingId() {
        BackgroundHandler.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // If the lookup throws, the stack trace is printed and both ADID and the
                    // stored preference keep their previous values.
                    Constants.ADID = AdIdUtil.getAdvertisingIdInfo(context).getId();
                    SharedPrefUtil.saveString(context, "ADID_LOCAL_KEY", Constants.ADID);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }



    @Override
    protected void onCleared() {
        // The posted jobs are not tracked, so clearing the view model does not stop them.
        super.onCleared();
    }

}
