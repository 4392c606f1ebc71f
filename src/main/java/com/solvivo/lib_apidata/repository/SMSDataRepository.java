package com.solvivo.lib_apidata.repository;

import android.content.Context;

import com.solvivo.lib_apidata.entities.BaseBean;
import com.solvivo.lib_apidata.http.ApiClient;

import rx.Observable;

/**
 * Phone login by SMS: asks the gateway to send a code, then checks the code the user typed.
 */
public class SMSDataRepository extends BaseRepository {

    public SMSDataRepository(Context context) {
        super(context);
    }

    public Observable<BaseBean> sendPhoneNumber(String phoneNumber) {
        return ApiClient.getSmsService(mContext).sendPhoneNumber(phoneNumber);
    }

    public Observable<BaseBean> sendVerifyCode(String phoneNumber, String code) {
        return ApiClient.getSmsService(mContext).sendVerifyCode(phoneNumber, code);
    }
}
