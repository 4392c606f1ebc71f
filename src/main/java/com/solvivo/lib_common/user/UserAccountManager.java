/*
 * Keeps the app's account state. A process-wide singleton reads and writes the cached user in
 * shared preferences and calls the user repository for guest login, account login, logout and
 * device reporting. Network calls run on the io scheduler and report back on the main thread
 * through DefaultSubscriber. guestLogin and logout share the registerCallback field and login uses
 * loginCallback; each subscriber reads its field when the response arrives, so a newer call
 * replaces the callback an earlier pending request will use. Logout signs out of the third-party
 * provider matching the cached utype and then starts a guest login.
 */
package com.solvivo.lib_common.user;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.facebook.accountkit.AccountKit;
import com.facebook.login.LoginManager;
import com.solvivo.lib_apidata.Constants;
import com.solvivo.lib_apidata.entities.AccountBean;
import com.solvivo.lib_apidata.entities.BaseEntity;
import com.solvivo.lib_apidata.entities.DeviceAndUserBean;
import com.solvivo.lib_apidata.entities.User;
import com.solvivo.lib_apidata.entities.wemedia.PermissionsBean;
import com.solvivo.lib_apidata.http.DefaultSubscriber;
import com.solvivo.lib_apidata.repository.UserDataRepository;
import com.solvivo.lib_apidata.utils.SharedPrefUtil;
import com.solvivo.lib_common.event.ArticleEvent;
import com.solvivo.lib_common.event.EventBus;
import com.solvivo.lib_common.base.BaseApplication;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * User info manager
 */
public class UserAccountManager
{
    private UserDataRepository repository;

    private UserAccountManager()
    {
        // Uses the application context, so the singleton holds no activity.
        repository = new UserDataRepository(BaseApplication.getContext());
    }

    public static UserAccountManager getInstance()
    {
        return SingletonHolder.INSTANCE;
    }

    public User getCachedUser()
    {
        // Always returns a new User, even with nothing cached: uid falls back to
        // Constants.DEFAULT_UID, pid to "-1" and the other fields to empty strings.
        User user = new User();
        user.setUtype(SharedPrefUtil.getString(BaseApplication.getContext(), "utype", ""));
        user.setUid(SharedPrefUtil.getString(BaseApplication.getContext(), "uid", Constants.DEFAULT_UID));
        user.setPid(SharedPrefUtil.getString(BaseApplication.getContext(), "pid", "-1"));
        user.setNickname(SharedPrefUtil.getString(BaseApplication.getContext(), "nickname", ""));
        user.setAvatar(SharedPrefUtil.getString(BaseApplication.getContext(), "avatar", ""));
        user.setDescription(SharedPrefUtil.getString(BaseApplication.getContext(), "describe", ""));
        user.setInviteCode(SharedPrefUtil.getString(BaseApplication.getContext(), "inviteCode", ""));
        user.setPhoneAcc(SharedPrefUtil.getString(BaseApplication.getContext(), "phoneNumber", ""));
        return user;
    }

    public void saveUserInfo(User user)
    {
        // Only nickname, avatar and describe are written; utype, uid, pid and the rest keep their
        // cached values.
        Map<String, Object> kv = new HashMap<>();
        kv.put("nickname", user.getNickname());
        kv.put("avatar", user.getAvatar());
        kv.put("describe", user.getDescription());
        SharedPrefUtil.saveAllImmediately(BaseApplication.getContext(), kv);
    }


    public interface UserLoginCallback
    {
        void onSuccess(User user);

        void onFailure();
    }

    /**
     * Shared by guestLogin and logout; whichever ran last owns it.
     */
    private UserRegisterCallback registerCallback;

    public interface UserRegisterCallback
    {
        void onSuccess(User user);

        void onFailure();
    }

    public void guestLogin(UserRegisterCallback registerCallback)
    {
        this.registerCallback = registerCallback;
        repository.getGuestInfo().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new DefaultSubscriber<BaseEntity<User>>()
        {
            @Override
            protected void onResponse(BaseEntity<User> object)
            {
                handleGuestInfo(object);
            }

            @Override
            protected void onFailure(Exception e)
            {
                if (UserAccountManager.this.registerCallback != null)
                {
                    UserAccountManager.this.registerCallback.onFailure();
                }
            }

            protected void handleGuestInfo(BaseEntity<User> object)
            {
                if (UserAccountManager.this.registerCallback != null)
                {
                    // The callback receives the response's data without any status check.
                    UserAccountManager.this.registerCallback.onSuccess(object.getData());
                }
            }
        });
    }

    public boolean isCurrentUser(User user)
    {
        // True only when the user's pid is non-empty and equals the cached pid. With nothing
        // cached the stored value reads as "-1", so a user whose pid is "-1" also matches.
        // Example: user pid "42" against cached "42" gives true; an empty pid always gives false.
        if (!TextUtils.isEmpty(user.getPid()) && TextUtils.equals(user.getPid(), SharedPrefUtil.getString(BaseApplication.getContext(), "pid", "-1")))
        {
            return true;
        }
        return false;
    }

    public boolean hasPermission(User user)
    {
        try
        {
            List<PermissionsBean> permissions = user.getPermissions();
            if (permissions != null)
            {
                // Any entry with level 1 and systemId 2 is enough; a null list gives false.
                for (PermissionsBean permission : permissions)
                {
                    if (permission.getLevel() == 1 && permission.getSystemId() == 2)
                    {
                        return true;
                    }
                }
            }
            return false;
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return false;
    }

    public boolean isLoggedIn(Context context)
    {
        String cachedUtype = SharedPrefUtil.getString(context, "utype", "");
        // Example: a cached utype of "" or "0" counts as logged out; any other value, such as "5",
        // counts as logged in.
        return !TextUtils.isEmpty(cachedUtype) && !TextUtils.equals(cachedUtype, "0");
    }

    public Subscription login(String account, String password, String loginChannel, String loginPlatform, final UserLoginCallback loginCallback)
    {
        // Stored in the shared field, so a second login before the first finishes redirects the
        // first response to the second callback.
        this.loginCallback = loginCallback;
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
                        if (UserAccountManager.this.loginCallback != null)
                        {
                            UserAccountManager.this.loginCallback.onFailure();
                        }
                    }

                    protected void handleLogin(BaseEntity<User> object)
                    {
                        // The follow-up fetches run only inside this check, so a login made with a
                        // null callback skips the account list and award requests.
                        if (UserAccountManager.this.loginCallback != null)
                        {
                            UserAccountManager.this.loginCallback.onSuccess(object.getData());
                            fetchAccountList();
                            // The award request is sent only when Constants.AWARD_OP is true.
                            if (Constants.AWARD_OP)
                            {
                                fetchAwardInfo();
                            }
                        }
                    }
                });
    }

    private UserLoginCallback loginCallback;

    private Subscription fetchAwardInfo()
    {
        return repository.getAwardUserInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<BaseEntity<User>>()
                {
                    @Override
                    protected void onResponse(BaseEntity<User> object)
                    {
                        handleAward(object);
                    }

                    @Override
                    protected void onFailure(Exception e)
                    {

                    }

                    protected void handleAward(BaseEntity<User> object)
                    {
                        // The award event is posted only for status 200; other statuses and
                        // failures are dropped silently.
                        if (object != null && object.getStatus() == 200)
                        {
                            EventBus.getInstance().post(new ArticleEvent("LOGIN_SUCCESS_AWARD", 1, object.getData()));
                        }
                    }
                });
    }

    public Subscription fetchAccountList()
    {
        return repository.getAccountList().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new DefaultSubscriber<BaseEntity<List<AccountBean>>>()
        {
            @Override
            protected void onResponse(BaseEntity<List<AccountBean>> object)
            {
                handleAccountList(object);
            }

            @Override
            protected void onFailure(Exception e)
            {

            }

            protected void handleAccountList(BaseEntity<List<AccountBean>> object)
            {

            }
        });
    }

    public void logout(final UserRegisterCallback registerCallback, final Activity activity)
    {
        this.registerCallback = registerCallback;
        repository.logout().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new DefaultSubscriber<User>()
        {
            @Override
            protected void onResponse(User object)
            {
                handleLogout(object);
            }

            @Override
            protected void onFailure(Exception e)
            {
                // A failed logout call reports onFailure and signs out of no provider.
                if (UserAccountManager.this.registerCallback != null)
                {
                    UserAccountManager.this.registerCallback.onFailure();
                }
            }

            protected void handleLogout(User object)
            {
                // The cached utype picks the provider to sign out of: "1" the Facebook
                // LoginManager, "5" Google, "3" Account Kit. "0", the default when nothing is
                // cached, and any other value sign out of none.
                switch (SharedPrefUtil.getString(BaseApplication.getContext(), "utype", "0"))
                {
                    case "1":
                    {
                        LoginManager.getInstance().logOut();
                        break;
                    }

                    case "5":
                    {
                        // A new GoogleLogin only begins connecting; it signs out once connected.
                        new GoogleLogin(activity).signOut();
                        break;
                    }

                    case "3":
                    {
                        AccountKit.logOut();
                        break;
                    }
                }
                // phoneNumber and gmail are cleared in the passed activity's preferences; other
                // cached keys such as utype are not touched here.
                SharedPrefUtil.saveString(activity, "phoneNumber", "");
                SharedPrefUtil.saveString(activity, "gmail", "");

                // The logout result is delivered through guest login: the callback's onSuccess
                // gets the new guest user, or onFailure runs if that request fails.
                UserAccountManager.this.guestLogin(UserAccountManager.this.registerCallback);
                // The logout event is posted right after the guest request starts, before its
                // response arrives.
                EventBus.getInstance().post(new ArticleEvent("logout"));
            }
        });
    }

    public void sendDeviceInfo(DeviceAndUserBean deviceAndUserBean)
    {
        repository.sendDeviceAndUserInfo(deviceAndUserBean);
    }

    private static class SingletonHolder
    {
        /**
         * The holder class is loaded on the first getInstance call, so the JVM's class
         * initialisation rules create the instance lazily and only once.
         */
        static final UserAccountManager INSTANCE = new UserAccountManager();
    }
}
