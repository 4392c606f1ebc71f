/*
 * Reads whether the user follows an author and changes that follow through UserDataRepository.
 * Each answer is published on its own LiveData on the main thread. The two calls are independent:
 * changing a subscription does not reload followState, so observers must update the follow display
 * from subscribeResult themselves. All requests share one CompositeSubscription that onCleared
 * cancels.
 */
package com.solvivo.module_user.viewmodel;

import android.app.Application;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;

import com.solvivo.lib_apidata.entities.BaseEntity;
import com.solvivo.lib_apidata.http.DefaultSubscriber;
import com.solvivo.lib_apidata.repository.UserDataRepository;
import com.solvivo.lib_common.base.BaseViewModel;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Following an author: whether the user follows them (1) or not (0), and following or
 * unfollowing, which the server keeps and the app notes in its SubscribeCache.
 */
public class WeMediaViewModel extends BaseViewModel {

    private UserDataRepository repository;
    private CompositeSubscription subscriptions = new CompositeSubscription();
    /**
     * Holds the server's value as is. It is never set on failure, so it keeps its last value,
     * which is null before any answer.
     */
    private MutableLiveData<Integer> followState = new MutableLiveData<>();
    private MutableLiveData<String> subscribeResult = new MutableLiveData<>();

    public WeMediaViewModel(@NonNull Application application) {
        super(application);
        repository = new UserDataRepository(application);
    }

    public MutableLiveData<Integer> getFollowState() {
        return followState;
    }

    /** The action the server did ("sub" or "unsub"); null when it failed. */
    public MutableLiveData<String> getSubscribeResult() {
        return subscribeResult;
    }

    /**
     * On failure nothing is published, so observers of followState get no update at all.
     */
    public void loadFollowState(String pid) {
        subscriptions.add(repository.getFollowState(pid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<BaseEntity<Integer>>() {
                    @Override
                    protected void onResponse(BaseEntity<Integer> entity) {
                        // A response whose data is null is published as null.
                        followState.setValue(entity.getData());
                    }

                    @Override
                    protected void onFailure(Exception e) {
                    }
                }));
    }

    /** action is "sub" or "unsub". */
    public void changeSubscription(final String action, final String pid) {
        // Each call starts its own request, and answers arrive in whatever order the server
        // returns them.
        subscriptions.add(repository.changeSubscription(action, pid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<BaseEntity<String>>() {
                    @Override
                    protected void onResponse(BaseEntity<String> entity) {
                        // Publishes the response's data field. A response with null data looks the
                        // same to observers as a failure.
                        subscribeResult.setValue(entity.getData());
                    }

                    @Override
                    protected void onFailure(Exception e) {
                        subscribeResult.setValue(null);
                    }
                }));
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Cancels outstanding requests so none sets a value after the model is cleared.
        subscriptions.clear();
    }
}
