package com.solvivo.lib_apidata.repository;

import android.content.Context;
import android.text.TextUtils;

import com.solvivo.lib_apidata.cache.SubscribeCache;
import com.solvivo.lib_apidata.entities.AccountBean;
import com.solvivo.lib_apidata.entities.BaseEntity;
import com.solvivo.lib_apidata.entities.DeviceAndUserBean;
import com.solvivo.lib_apidata.entities.User;
import com.solvivo.lib_apidata.entities.feed.NewsFeedItem;
import com.solvivo.lib_apidata.http.ApiClient;
import com.solvivo.lib_apidata.utils.CheckUtils;
import com.solvivo.lib_apidata.utils.SharedPrefUtil;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import rx.Observable;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * The account: guest and sign-in login, which store the account in the settings where
 * UserAccountManager reads it; logout, profile edits and the device report; authors' profiles,
 * items and following.
 */
public class UserDataRepository extends BaseRepository {

    private final Action1<BaseEntity<User>> saveAccount = new Action1<BaseEntity<User>>() {
        @Override
        public void call(BaseEntity<User> entity) {
            if (entity == null || entity.getStatus() != 200 || entity.getData() == null) {
                return;
            }
            User user = entity.getData();
            Map<String, Object> kv = new HashMap<>();
            kv.put("utype", user.getUtype());
            kv.put("uid", user.getUid());
            kv.put("pid", user.getPid());
            kv.put("nickname", user.getNickname());
            kv.put("avatar", user.getAvatar());
            kv.put("describe", user.getDescription());
            kv.put("inviteCode", user.getInviteCode());
            if (!TextUtils.isEmpty(user.getPhoneAcc())) {
                kv.put("phoneNumber", user.getPhoneAcc());
            }
            SharedPrefUtil.saveAllImmediately(mContext, kv);
            // The device report of this account, which later facts (referrer, apps) are added to.
            if (SharedPrefUtil.getObject(mContext, user.getUid()) == null) {
                SharedPrefUtil.saveObject(mContext, user.getUid(), new DeviceAndUserBean(user.getUid(), CheckUtils.getDID(mContext), null, null));
            }
        }
    };

    public UserDataRepository(Context context) {
        super(context);
    }

    public Observable<BaseEntity<User>> getGuestInfo() {
        return ApiClient.getService(mContext).getGuestInfo().doOnNext(saveAccount);
    }

    public Observable<BaseEntity<User>> login(String account, String password, String loginChannel, String loginPlatform) {
        return ApiClient.getService(mContext).login(account, password, loginChannel, loginPlatform).doOnNext(saveAccount);
    }

    public Observable<BaseEntity<User>> getAwardUserInfo() {
        return ApiClient.getAwardService(mContext).awardUserInfo();
    }

    public Observable<BaseEntity<List<AccountBean>>> getAccountList() {
        return ApiClient.getService(mContext).getAccountList();
    }

    /**
     * Ends the session on the server. The stored account stays until the guest login that follows
     * replaces it, since the caller still reads its utype to sign out of the provider.
     */
    public Observable<User> logout() {
        return ApiClient.getService(mContext).logout();
    }

    public Observable<BaseEntity> updateUserInfo(String nickname, String avatar, String describe) {
        return ApiClient.getService(mContext).updateUserInfo(nickname, avatar, describe);
    }

    public Observable<BaseEntity<User>> getUserDetail(String pid) {
        return ApiClient.getService(mContext).getUserDetail(pid);
    }

    public Observable<BaseEntity<Integer>> getFollowState(String pid) {
        return ApiClient.getService(mContext).getFollowState(pid);
    }

    /** Follows ("sub") or unfollows ("unsub") on the server; what it took is noted in the SubscribeCache. */
    public Observable<BaseEntity<String>> changeSubscription(final String action, final String pid) {
        return ApiClient.getService(mContext).changeSubscription(action, pid).doOnNext(new Action1<BaseEntity<String>>() {
            @Override
            public void call(BaseEntity<String> entity) {
                if (entity.getStatus() == 200) {
                    new SubscribeCache(mContext).updateSubscribe(pid, "sub".equals(action));
                }
            }
        });
    }

    public Observable<BaseEntity<List<NewsFeedItem>>> getUserItems(String pid, String kind) {
        return ApiClient.getService(mContext).getUserItems(pid, kind);
    }

    /** Sends the image file; the answer holds its URL on the server. */
    public Observable<BaseEntity<String>> uploadAvatar(File image) {
        return ApiClient.getService(mContext).uploadAvatar(RequestBody.create(MediaType.parse("image/jpeg"), image));
    }

    /**
     * Keeps the report under its uid and sends it in the background; a failed send is dropped.
     */
    public void sendDeviceAndUserInfo(DeviceAndUserBean bean) {
        SharedPrefUtil.saveObject(mContext, bean.getUid(), bean);
        ApiClient.getService(mContext).sendDeviceAndUserInfo(bean)
                .subscribeOn(Schedulers.io())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void result) {
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                    }
                });
    }
}
