/*
 * Exposes login, SMS sending and code checking to the UI as LiveData. Each public action starts an
 * asynchronous call, through UserAccountManager for login or SMSDataRepository for the two SMS
 * requests, and adds its Subscription to one shared CompositeSubscription. Each outcome is written
 * with setValue into the matching LiveData for observers of the three getters. A failure becomes a
 * value, not an error: null for login, and a BaseBean with scode "400" for the SMS calls.
 * onCleared stops whatever is still pending.
 */
package com.solvivo.module_mkit_login.viewmodel;

import android.app.Application;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;

import com.solvivo.lib_apidata.entities.BaseBean;
import com.solvivo.lib_apidata.entities.User;
import com.solvivo.lib_apidata.http.DefaultSubscriber;
import com.solvivo.lib_apidata.repository.SMSDataRepository;
import com.solvivo.lib_common.base.BaseViewModel;
import com.solvivo.lib_common.user.UserAccountManager;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class LoginViewModel extends BaseViewModel {

    private SMSDataRepository smsRepository;
    /**
     * Holds every subscription started by login, sendPhoneNumber and sendVerifyCode, so onCleared
     * can stop all of them at once; clear() unsubscribes them but leaves the set usable, unlike
     * unsubscribe().
     */
    private CompositeSubscription subscriptions = new CompositeSubscription();
    /**
     * Set to the logged-in User on success and to null on failure, so observers must read null as
     * a failed login.
     */
    private MutableLiveData<User> userLiveData = new MutableLiveData<>();
    private MutableLiveData<BaseBean> verifyCodeResult = new MutableLiveData<>();
    private MutableLiveData<BaseBean> phoneNumberResult = new MutableLiveData<>();

    public LoginViewModel(@NonNull Application application) {
        super(application);
        // Built once from the Application context, which outlives any Activity, and shared by both
        // SMS calls.
        smsRepository = new SMSDataRepository(application);
    }

    public MutableLiveData<User> getUserLiveData() {
        return userLiveData;
    }

    public MutableLiveData<BaseBean> getVerifyCodeResult() {
        return verifyCodeResult;
    }

    public MutableLiveData<BaseBean> getPhoneNumberResult() {
        return phoneNumberResult;
    }

    /**
     * Arguments reach UserAccountManager in the order phone, smscode, loginChannel, loginPlatform,
     * not the order taken here; the returned Subscription is tracked so a pending login is dropped
     * when the ViewModel is cleared.
     */
    public void login(String loginChannel, String phone, String smscode, String loginPlatform) {
        Subscription subscription = UserAccountManager.getInstance().login(phone, smscode, loginChannel, loginPlatform,
                new UserAccountManager.UserLoginCallback() {
            @Override
            public void onSuccess(User user) {
                userLiveData.setValue(user);
            }

            @Override
            public void onFailure() {
                userLiveData.setValue(null);
            }
        });
        subscriptions.add(subscription);
    }

    public void sendPhoneNumber(String phoneNumber) {
        // The request runs on the io scheduler and its result comes back on the main thread, which
        // LiveData.setValue requires.
        Subscription subscription = smsRepository.sendPhoneNumber(phoneNumber)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<BaseBean>() {
                    @Override
                    protected void onResponse(BaseBean response) {
                        phoneNumberResult.setValue(response);
                    }

                    @Override
                    protected void onFailure(Exception e) {
                        // A failure is reported as a new BaseBean carrying only scode "400", so
                        // observers tell success from failure by scode.
                        BaseBean baseBean = new BaseBean();
                        baseBean.setScode("400");
                        phoneNumberResult.setValue(baseBean);
                    }
                });
        subscriptions.add(subscription);
    }

    public void sendVerifyCode(String phoneNumber, String smscode) {
        Subscription subscription = smsRepository.sendVerifyCode(phoneNumber, smscode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<BaseBean>() {
                    @Override
                    protected void onResponse(BaseBean response) {
                        verifyCodeResult.setValue(response);
                    }

                    @Override
                    protected void onFailure(Exception e) {
                        // Same failure mapping as sendPhoneNumber: scode "400" and no other field
                        // set.
                        BaseBean baseBean = new BaseBean();
                        baseBean.setScode("400");
                        verifyCodeResult.setValue(baseBean);
                    }
                });
        subscriptions.add(subscription);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Unsubscribes every pending request so no callback writes into the LiveData after the
        // ViewModel is cleared.
        subscriptions.clear();
    }
}
