/*
 * Fetches an author's profile through UserDataRepository on the io scheduler and publishes it on
 * userDetail on the main thread. A failure, or any status other than 200, publishes null. Every
 * request joins one CompositeSubscription that onCleared cancels.
 */
package com.solvivo.module_user.viewmodel;

import android.app.Application;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;

import com.solvivo.lib_apidata.entities.BaseEntity;
import com.solvivo.lib_apidata.entities.User;
import com.solvivo.lib_apidata.http.DefaultSubscriber;
import com.solvivo.lib_apidata.repository.UserDataRepository;
import com.solvivo.lib_common.base.BaseViewModel;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * An author's profile from the server, as LiveData (null when it could not be loaded).
 */
public class UserViewModel extends BaseViewModel {

    private UserDataRepository repository;
    private CompositeSubscription subscriptions = new CompositeSubscription();
    private MutableLiveData<User> userDetail = new MutableLiveData<>();

    public UserViewModel(@NonNull Application application) {
        super(application);
        repository = new UserDataRepository(application);
    }

    public MutableLiveData<User> getUserDetail() {
        return userDetail;
    }

    /**
     * Each call starts its own request, and whichever answers last sets the value.
     */
    public void loadUserDetail(String pid) {
        subscriptions.add(repository.getUserDetail(pid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<BaseEntity<User>>() {
                    @Override
                    protected void onResponse(BaseEntity<User> entity) {
                        // setValue is allowed here because observeOn delivers this callback on the
                        // main thread.
                        userDetail.setValue(entity.getStatus() == 200 ? entity.getData() : null);
                    }

                    @Override
                    protected void onFailure(Exception e) {
                        userDetail.setValue(null);
                    }
                }));
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // clear cancels pending requests, so no result is set on a cleared model.
        subscriptions.clear();
    }
}
