/*
 * Sends app event and install reports, and registers for push, through the log service. Each call
 * gathers the device details again at call time: screen width and height, model, IP, device id,
 * content language, system version and vendor. They are passed positionally, so their order must
 * match the service method signatures exactly.
 */
package com.solvivo.lib_apidata.repository;

import android.content.Context;

import com.solvivo.lib_apidata.entities.PushData;
import com.solvivo.lib_apidata.http.ApiClient;
import com.solvivo.lib_apidata.utils.CheckUtils;
import com.solvivo.lib_apidata.utils.DeviceUtil;
import com.solvivo.lib_apidata.utils.LangUtils;

import rx.Observable;

/**
 * app 数据上报
 */

public class KSReportRepository extends BaseRepository {

    public KSReportRepository(Context context) {
        super(context);
    }

    public Observable<Void> sendLog(String logType,String business_id,String business_type,String in_business_id,String in_business_type){

        // After the vendor come four nulls, followed by the caller's business id and type and the
        // inner business id and type.
        return ApiClient.getLogService(mContext).sendLog(String.valueOf(DeviceUtil.getWidth(mContext)),String.valueOf(DeviceUtil.getHeight(mContext)),DeviceUtil.getModel(),DeviceUtil.getIp(mContext),CheckUtils.getDID(mContext),logType,LangUtils.getContentLangCode(mContext),DeviceUtil.getSystemVersion(),
                DeviceUtil.getVendor(mContext),null,null,null,null,business_id,business_type,in_business_id,in_business_type);
    }


    public Observable<Void> sendInstallLog(String reporter){
        // The log type is fixed to "install" and the business type to "user_open". The caller's
        // reporter fills the last position.
        return ApiClient.getLogService(mContext).sendInstallLog(String.valueOf(DeviceUtil.getWidth(mContext)),String.valueOf(DeviceUtil.getHeight(mContext)),DeviceUtil.getModel(),DeviceUtil.getIp(mContext),CheckUtils.getDID(mContext),"install",LangUtils.getContentLangCode(mContext),DeviceUtil.getSystemVersion(),
                DeviceUtil.getVendor(mContext),null,null,null,null,"user_open",reporter);

    }

    public Observable<PushData> pushData(String os_id) {
        // Sends the content language, the caller's os_id and the device info, model and system
        // version.
        return ApiClient.getLogService(mContext).pushData(LangUtils.getContentLangCode(mContext),os_id,DeviceUtil.getDeviceInfo(mContext),
                DeviceUtil.getModel(),DeviceUtil.getSystemVersion());
    }
}
