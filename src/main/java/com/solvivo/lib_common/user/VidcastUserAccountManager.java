/*
 * Performs account login against the user repository and broadcasts a LOGIN_SUCCESS event on
 * success. The request runs on the io scheduler and the result comes back on the main thread. The
 * callback is captured per call rather than kept in a field, so concurrent logins each report to
 * their own caller.
 */
package com.solvivo.lib_common.user;

import com.solvivo.lib_apidata.entities.BaseEntity;
import com.solvivo.lib_apidata.entities.User;
import com.solvivo.lib_apidata.http.DefaultSubscriber;
import com.solvivo.lib_apidata.repository.UserDataRepository;
import com.solvivo.lib_common.event.ArticleEvent;
import com.solvivo.lib_common.event.EventBus;
import com.solvivo.lib_common.base.BaseApplication;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class VidcastUserAccountManager
{
    private UserDataRepository repository;

    /**
     * The constructor is public, so instances besides the singleton can be created; each builds
     * its own repository from the application context.
     */
    public VidcastUserAccountManager()
    {
        repository = new UserDataRepository(BaseApplication.getContext());
    }

    public static VidcastUserAccountManager getInstance()
    {
        return VidcastUserAccountManager.SingletonHolder.INSTANCE;
    }

    /**
     * Arguments come in the order channel, platform, account, password and are reordered for
     * repository.login, which takes account, password, channel, platform; UserAccountManager.login
     * uses the repository's order.
     */
    public Subscription login(String loginChannel, String loginPlatform, String account, String password, final AccountManagerCallback callback)
    {
        return repository.
                login(account, password, loginChannel, loginPlatform)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<BaseEntity<User>>()
                {
                    @Override
                    protected void onResponse(BaseEntity<User> object)
                    {
                        handleLogin(object);
                    }

                    @Override
                    protected void onFailure(Exception e)
                    {
                        // A failure calls onFailure and posts no event.
                        if (callback != null)
                        {
                            callback.onFailure();
                        }
                    }

                    protected void handleLogin(BaseEntity<User> object)
                    {
                        // The login success event is posted whether or not a callback was given.
                        if (callback != null)
                        {
                            callback.onSuccess(object.getData());
                        }
                        EventBus.getInstance().post(new ArticleEvent("LOGIN_SUCCESS"));
                    }
                });
    }

    public interface AccountManagerCallback
    {
        void onSuccess(Object object);

        void onFailure();
    }

    private static class SingletonHolder
    {
        static final VidcastUserAccountManager INSTANCE = new VidcastUserAccountManager();
    }
}
