package com.solvivo.module_user.viewmodel;

import android.app.Application;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;

import com.solvivo.lib_apidata.entities.User;
import com.solvivo.lib_common.base.BaseViewModel;
import com.solvivo.lib_common.user.UserAccountManager;

import rx.subscriptions.CompositeSubscription;

/**
 * Logs a user who signed in with Facebook, Google or a phone number into the app's account, and
 * hands the account on as LiveData (null when the login failed).
 */
public class LoginViewModel extends BaseViewModel {

    private CompositeSubscription subscriptions = new CompositeSubscription();
    private MutableLiveData<User> loginUser = new MutableLiveData<>();

    public LoginViewModel(@NonNull Application application) {
        super(application);
    }

    public MutableLiveData<User> getLoginUser() {
        return loginUser;
    }

    /**
     * The sign-in's account id (relatedId) under its type ("1" Facebook, "3" phone, "5" Google) is
     * the account; a social sign-in has no password. The server keeps the profile of the account,
     * so the sign-in's name and picture are not sent.
     */
    public void login(String name, String iconUrl, String relatedId, String type) {
        subscriptions.add(UserAccountManager.getInstance().login(relatedId, "", type, "android",
                new UserAccountManager.UserLoginCallback() {
                    @Override
                    public void onSuccess(User user) {
                        loginUser.setValue(user);
                    }

                    @Override
                    public void onFailure() {
                        loginUser.setValue(null);
                    }
                }));
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        subscriptions.clear();
    }
}
