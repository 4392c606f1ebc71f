package com.solvivo.module_setting.viewmodel;

import android.app.Application;
import android.arch.lifecycle.g;
import android.support.annotation.NonNull;

import com.solvivo.lib_apidata.entities.UpdateResult;
import com.solvivo.lib_apidata.http.DefaultSubscriber;
import com.solvivo.lib_apidata.repository.SettingRepository;
import com.solvivo.lib_apidata.utils.SharedPrefUtil;
import com.solvivo.lib_common.base.BaseViewModel;
import com.solvivo.lib_common.update.DownloadApkService;

import rx.Subscription;
import rx.a.b.a_2;
import rx.g.b_2;

public class SettingViewModel extends BaseViewModel {

    /**
     * Holds every request subscription this model starts, so that onCleared can drop them all at
     * once.
     */
    private b_2 subscriptions = new b_2();

    private g<UpdateResult> updateResult = new g<>();
    private SettingRepository settingRepository;

    public g<UpdateResult> getUpdateResult() {
        return updateResult;
    }

    public SettingViewModel(@NonNull Application application) {
        super(application);
        settingRepository = new SettingRepository(context);
    }

    public void checkUpdate() {
        Subscription subscription = settingRepository.checkUpdate("check")
                .b(rx.e.a_2.c())
                .a(a_2.a())
                .b(new DefaultSubscriber() {
                    @Override
                    protected void onResponse(Object data) {
                        UpdateResult results = (UpdateResult) data;
                        // Results arrive on the thread chosen by the second operator in the chain;
                        // setValue is called directly from this callback.
                        setResult(results);
                    }

                    protected void setResult(UpdateResult result) {
                        updateResult.setValue(result);
                    }

                    @Override
                    protected void onFailure(Exception e) {

                    }

                });
        subscriptions.a(subscription);


        // A value other than the default "0" counts as a pending download address. It is reset to
        // "0" before the download starts, so the next check does not start it again.
        String feedBackUrl = SharedPrefUtil.getString(context, "download_feedback", "0");
        if (!feedBackUrl.equals("0")) {
            SharedPrefUtil.saveString(context, "download_feedback", "0");
            DownloadApkService.sendFeedback(feedBackUrl, "3", context);
        }
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Unsubscribes pending update checks, so no result is set on updateResult after the model
        // is cleared.
        subscriptions.a();
    }

}
