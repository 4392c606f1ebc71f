package com.solvivo.lib_apidata.api;

import com.solvivo.lib_apidata.entities.BaseBean;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

/**
 * The SMS gateway: sends a one-time code to a phone number and checks it.
 */
public interface SMSServiceApi {
    @FormUrlEncoded
    @POST("otp/send")
    Observable<BaseBean> sendPhoneNumber(@Field("phone") String phone);

    @FormUrlEncoded
    @POST("otp/verify")
    Observable<BaseBean> sendVerifyCode(@Field("phone") String phone, @Field("code") String code);
}
