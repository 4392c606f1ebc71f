/*
 * Runs an update check through the repository on an IO thread and publishes the result on the main
 * thread through a LiveData that the settings screen observes. Failures are ignored, so observers
 * simply receive no value. Each check also sends any pending failed-download feedback kept in
 * shared preferences. Subscriptions are collected so that onCleared can stop them when the
 * ViewModel goes away.
 */
package com.solvivo.module_setting.viewmodel;

import android.app.Application;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;

import com.solvivo.lib_apidata.entities.UpdateResult;
import com.solvivo.lib_apidata.http.DefaultSubscriber;
import com.solvivo.lib_apidata.repository.SettingRepository;
import com.solvivo.lib_apidata.utils.SharedPrefUtil;
import com.solvivo.lib_common.base.BaseViewModel;
import com.solvivo.lib_common.update.DownloadApkService;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class SettingViewModel extends BaseViewModel {

    /**
     * Collects each check's subscription so onCleared can unsubscribe them together; clear()
     * leaves the composite usable for later adds.
     */
    private CompositeSubscription subscriptions = new CompositeSubscription();

    private MutableLiveData<UpdateResult> updateResult = new MutableLiveData<>();
    private SettingRepository settingRepository;

    public MutableLiveData<UpdateResult> getUpdateResult() {
        return updateResult;
    }

    public SettingViewModel(@NonNull Application application) {
        super(application);
        settingRepository = new SettingRepository(context);
    }

    public void checkUpdate() {
        Subscription subscription = settingRepository.checkUpdate("check")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber() {
                    @Override
                    protected void onResponse(Object data) {
                        // The cast assumes the repository emits an UpdateResult for this request;
                        // any other type would throw here.
                        UpdateResult results = (UpdateResult) data;
                        setResult(results);
                    }

                    protected void setResult(UpdateResult result) {
                        // setValue is allowed only on the main thread, which observeOn(mainThread)
                        // guarantees for this callback.
                        updateResult.setValue(result);
                    }

                    @Override
                    protected void onFailure(Exception e) {

                    }

                });
        subscriptions.add(subscription);


        // A value other than the default "0" is an update id whose failed-download feedback is still
        // to be sent. It is reset to "0" before it is sent, so the next check does not send it again.
        String feedBackUrl = SharedPrefUtil.getString(context, "download_feedback", "0");
        if (!feedBackUrl.equals("0")) {
            SharedPrefUtil.saveString(context, "download_feedback", "0");
            DownloadApkService.sendFeedback(feedBackUrl, "3", context);
        }
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Stops any check still in flight so a late response cannot set the LiveData after the
        // ViewModel is cleared.
        subscriptions.clear();
    }

}
