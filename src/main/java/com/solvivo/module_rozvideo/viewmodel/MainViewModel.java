/*
 * Runs the main screen's startup work and passes two server results to observers through LiveData.
 * The constructor creates the repository first, because each request method depends on it. It then
 * initialises local channel data, fixes the user id state, requests the floating entry, sends the
 * push switch, and hands topic registration, sync-account setup and the update check to a
 * background thread. Every Rx request subscribes on the io scheduler and delivers on the main
 * thread, so the callbacks can call setValue. All subscriptions are collected so that onCleared
 * can drop the pending ones. loadGlobalConfig is not called from here and has to be triggered from
 * outside.
 */
package com.solvivo.module_rozvideo.viewmodel;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Application;
import android.arch.lifecycle.MutableLiveData;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.solvivo.lib_apidata.Constants;
import com.solvivo.lib_apidata.entities.BaseEntity;
import com.solvivo.lib_apidata.entities.FloatingEntryBean;
import com.solvivo.lib_apidata.entities.GlobalConfig;
import com.solvivo.lib_apidata.entities.UpdateResult;
import com.solvivo.lib_apidata.http.DefaultSubscriber;
import com.solvivo.lib_apidata.http.MkitSubscriber;
import com.solvivo.lib_apidata.repository.SettingRepository;
import com.solvivo.lib_apidata.threadpool.BackgroundHandler;
import com.solvivo.lib_apidata.utils.ChannelLoader;
import com.solvivo.lib_apidata.utils.CheckUtils;
import com.solvivo.lib_apidata.utils.LangUtils;
import com.solvivo.lib_apidata.utils.SharedPrefStrListUtil;
import com.solvivo.lib_apidata.utils.SharedPrefUtil;
import com.solvivo.lib_common.base.BaseViewModel;
import com.solvivo.lib_common.update.DownloadApkService;
import com.solvivo.lib_keeplive.TraceServiceImpl;
import com.solvivo.lib_push.RegistrationIntentService;
import com.solvivo.lib_push.util.PushUtil;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class MainViewModel extends BaseViewModel {

    /**
     * Cleared in onCleared, which unsubscribes pending requests so their callbacks no longer run.
     */
    private CompositeSubscription subscriptions = new CompositeSubscription();
    private SettingRepository settingRepository;
    private MutableLiveData<UpdateResult> updateResultLiveData = new MutableLiveData<>();
    private MutableLiveData<FloatingEntryBean> floatingEntryLiveData = new MutableLiveData<>();

    public MainViewModel(@NonNull Application application) {
        super(application);
        settingRepository = new SettingRepository(context);
        new ChannelLoader(context).initLocalChannelData();
        ensureUserId();
        loadFloatingEntry();
        syncPushSwitch();
        runBackgroundTasks();
    }

    private void ensureUserId() {
        // A missing uid reads as "-1".
        String userId = SharedPrefUtil.getString(context, "uid", "-1");
        String tempId = CheckUtils.getTempId(context);
        // A uid equal to the default or to the temporary id means there is no real account. In
        // that case a temporary id is generated only while the temporary id itself is still the
        // default.
        if (userId.equals(Constants.DEFAULT_UID) || userId.equals(tempId)) {
            if (tempId.equals(Constants.DEFAULT_UID)) {
                CheckUtils.generateTempId(context);
            }
        } else {
            // A real uid uploads its config until one upload succeeds and onUserConfigUpdated sets
            // the flag. A failed upload is retried on the next construction.
            if (!SharedPrefUtil.getBoolean(context, "isConfigUpdated", false)) {
                uploadUserConfig();
            }
        }
    }

    private void uploadUserConfig() {
        boolean pushSwitch = SharedPrefUtil.getBoolean(context, "pushswitch", true);
        // The switch defaults to on, so a missing preference sends "1".
        String pushOnOff = pushSwitch ? "1" : "0";
        Subscription subscription = settingRepository.updateUserConfig(pushOnOff)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<Void>() {

                    @Override
                    protected void onResponse(Void data) {
                        onUserConfigUpdated(data);
                    }

                    @Override
                    protected void onFailure(Exception e) {
                    }
                });
        subscriptions.add(subscription);
    }

    protected void onUserConfigUpdated(Void data) {
        SharedPrefUtil.saveBoolean(context, "isConfigUpdated", true);
    }

    public void loadGlobalConfig() {
        Subscription subscription = settingRepository.queryGlobalConfig()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<GlobalConfig>() {
                    @Override
                    protected void onResponse(GlobalConfig data) {
                        onGlobalConfigLoaded(data);
                    }

                    @Override
                    protected void onFailure(Exception e) {
                    }
                });
        subscriptions.add(subscription);
    }

    protected void onGlobalConfigLoaded(GlobalConfig data) {
        // The server picks the login screen that AppRouter.openLogin opens; without a value the setting stays.
        if (data.smsChannelNo != null) {
            // smsChannelNo is null-checked before saveInt unboxes it, because unboxing a null
            // would throw.
            SharedPrefUtil.saveInt(context, "sms_method_channel", data.smsChannelNo);
        }
        // The keep-alive service starts unless the "liveswitch" preference has been set to false.
        boolean liveSwitch = SharedPrefUtil.getBoolean(context, "liveswitch", true);
        if (liveSwitch) {
            Intent intent;
            // From Android O, a service started while the app may be in the background has to go
            // through startForegroundService.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                intent = new Intent(context, TraceServiceImpl.class);
                getApplication().startForegroundService(intent);
            } else {
                intent = new Intent(context, TraceServiceImpl.class);
                getApplication().startService(intent);
            }
        }
    }

    public void loadFloatingEntry() {
        Subscription subscription = settingRepository.queryFloatingEntry()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MkitSubscriber<BaseEntity<List<FloatingEntryBean>>>() {
                    @Override
                    protected void onResponse(BaseEntity<List<FloatingEntryBean>> data) {
                        onFloatingEntryLoaded(data);
                    }

                    @Override
                    protected void onFailure(Exception e) {
                        // The flag records that the floating-entry request failed. A successful
                        // response resets it.
                        Constants.FLOATING_BUTTON_TRY_AGAIN = true;
                    }
                });
        subscriptions.add(subscription);
    }

    protected void onFloatingEntryLoaded(BaseEntity<List<FloatingEntryBean>> data) {
        // Only the first entry is published. A null or empty list leaves the LiveData unchanged
        // but still clears the retry flag.
        if (data != null && data.getData() != null && data.getData().size() > 0) {
            floatingEntryLiveData.setValue(data.getData().get(0));
        }
        Constants.FLOATING_BUTTON_TRY_AGAIN = false;
    }

    private void runBackgroundTasks() {
        // The three tasks run in this order on one background thread. addSyncAccount catches its
        // own exceptions, so it cannot stop checkForUpdate from running.
        BackgroundHandler.execute(new Runnable() {
            @Override
            public void run() {
                registerGcmTopics();
                addSyncAccount();
                checkForUpdate();
            }
        });
    }

    public void registerGcmTopics() {
        String language = LangUtils.getSkinLang(context);
        List<String> topics = new ArrayList<>();
        String appName = Constants.APP_NAME;
        // Example: language "ta" gives the topic APP_NAME + "_n_3". Any language not listed falls
        // through to "_n_0".
        if (language.equals("hi")) {
            topics.add(0, appName + "_n_1");
        } else if (language.equals("mr")) {
            topics.add(0, appName + "_n_2");
        } else if (language.equals("ta")) {
            topics.add(0, appName + "_n_3");
        } else if (language.equals("te")) {
            topics.add(0, appName + "_n_5");
        } else {
            topics.add(0, appName + "_n_0");
        }

        // The second topic joins the package name, publishing channel and app version with
        // underscores.
        topics.add(1, Constants.APP_PACKAGENAME + "_" + Constants.PUB_CHANEL + "_" + Constants.APP_VER);

        // The list is saved under "gcm" before the registration service is started, and only when
        // PushUtil reports push as available.
        SharedPrefStrListUtil.putStrListValue(context, "gcm", topics);
        if (PushUtil.isAvailable(context)) {
            Intent intent = new Intent(context, RegistrationIntentService.class);
            context.startService(intent);
        }
    }

    private void addSyncAccount() {
        try {
            AccountManager accountManager = (AccountManager) context.getSystemService(Context.ACCOUNT_SERVICE);
            Account[] accounts = accountManager.getAccountsByType("videos.clips.rozbuzz");
            // The account is created only when none of this type exists yet, so repeated startups
            // do not add duplicates.
            if (accounts.length <= 0) {
                String account = Constants.APP_NAME;
                Account accountManagerAccount = new Account(account, "videos.clips.rozbuzz");
                accountManager.addAccountExplicitly(accountManagerAccount, null, null);
                Bundle bundle = new Bundle();
                ContentResolver.setIsSyncable(accountManagerAccount, "videos.clips.rozbuzz.Provider", 1);
                ContentResolver.setSyncAutomatically(accountManagerAccount, "videos.clips.rozbuzz.Provider", true);
                // The poll frequency is in seconds, so the sync repeats about every 20 minutes.
                ContentResolver.addPeriodicSync(accountManagerAccount, "videos.clips.rozbuzz.Provider", bundle, 1200L);
            }
        } catch (Exception e) {
        }
    }

    private void syncPushSwitch() {
        boolean pushSwitch = SharedPrefUtil.getBoolean(context, "pushswitch", true);
        String onOff = pushSwitch ? "1" : "0";
        // The current switch is sent on every construction. Both the result and any error are
        // ignored.
        Subscription subscription = settingRepository.pushSet(onOff)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<Void>() {
                    @Override
                    protected void onResponse(Void data) {
                    }

                    @Override
                    protected void onFailure(Exception e) {
                    }
                });
        subscriptions.add(subscription);
    }

    private void checkForUpdate() {
        Subscription subscription = settingRepository.checkUpdate("autocheck")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<UpdateResult>() {
                    @Override
                    protected void onResponse(UpdateResult data) {
                        onNewVersionFound(data);
                    }

                    @Override
                    protected void onFailure(Exception e) {
                    }
                });
        subscriptions.add(subscription);
        String feedback = SharedPrefUtil.getString(context, "download_feedback", "0");
        // Any stored value other than "0" is reset before it is sent. The feedback therefore goes
        // out once, even if sending it fails.
        if (!feedback.equals("0")) {
            SharedPrefUtil.saveString(context, "download_feedback", "0");
            DownloadApkService.sendFeedback(feedback, "3", context);
        }
    }

    protected void onNewVersionFound(UpdateResult data) {
        // setValue requires the main thread. This is met because the update request observes on
        // AndroidSchedulers.mainThread.
        updateResultLiveData.setValue(data);
    }

    public MutableLiveData<UpdateResult> getUpdateResultLiveData() {
        return updateResultLiveData;
    }

    public MutableLiveData<FloatingEntryBean> getFloatingEntryLiveData() {
        return floatingEntryLiveData;
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        subscriptions.clear();
    }
}
