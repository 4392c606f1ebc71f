/*
 * Wraps the ad service calls that the ApiClient builds for this repository's context. Ad
 * configuration and ad items are returned untouched. sendLog maps an int log type to one of
 * several log endpoints, passes the same six arguments to each, and logs every reply at debug
 * level before handing it on unchanged.
 */
package com.solvivo.lib_apidata.repository;

import android.content.Context;
import android.util.Log;

import com.solvivo.lib_apidata.entities.BaseEntity;
import com.solvivo.lib_apidata.entities.advertisement.MkitAdServerData;
import com.solvivo.lib_apidata.entities.advertisement.RozAdBean;
import com.solvivo.lib_apidata.http.ApiClient;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

import org.json.JSONArray;

import rx.Observable;
import rx.functions.Action1;

public class AdRepository extends BaseRepository {
    public AdRepository(Context context) {
        super(context);
    }

    public Observable<MkitAdServerData> queryAllAdByLocation() {
        return ApiClient.getAdService(mContext).AdAllDataByLocation();
    }

    public Observable<BaseEntity<List<RozAdBean>>> queryRozAdByAdKey(String adKey) {
        return ApiClient.getAdService(mContext).queryRozAdItem(adKey);
    }

    public Observable<String> sendLog(String adKey, String adProviderId, JSONArray data, @AD_LOG_TYPE int logType,String logData,String requestId) {
        Observable<String> observable;
        // Type 1 goes to Logshow, 2 to Logop, 3 to Logclick, 4 to LogAdLoaded, 5 to Logarrive, 6
        // to LogAdLoadError and 7 to LogAdRequestAd. Any other value, for example 0 or 8, falls to
        // Logerror.
        switch (logType) {
            case AD_LOG_TYPE.SHOW:
                // Concatenating onto "" means a null logData is sent as the four-character text
                // "null", not as a missing value.
                observable = ApiClient.getAdService(mContext).Logshow(adKey, adProviderId, data,requestId,""+logData);
                break;
            case AD_LOG_TYPE.FAILURE:
                observable = ApiClient.getAdService(mContext).Logop(adKey, adProviderId, data,requestId,""+logData);
                break;
            case AD_LOG_TYPE.CLICK:
                observable = ApiClient.getAdService(mContext).Logclick(adKey, adProviderId, data,requestId,""+logData);
                break;
            case AD_LOG_TYPE.LOAD:
                observable = ApiClient.getAdService(mContext).LogAdLoaded(adKey, adProviderId, data,requestId,""+logData);
                break;
            case AD_LOG_TYPE.ARRIVAL:
                observable = ApiClient.getAdService(mContext).Logarrive(adKey, adProviderId, data,requestId,""+logData);
                break;
            case AD_LOG_TYPE.ERROR:
                observable = ApiClient.getAdService(mContext).LogAdLoadError(adKey, adProviderId, data,requestId,""+logData);
                break;
            case AD_LOG_TYPE.REQUEST:
                observable = ApiClient.getAdService(mContext).LogAdRequestAd(adKey, adProviderId, data,requestId,""+logData);
                break;

            default:
                observable = ApiClient.getAdService(mContext).Logerror(adKey, adProviderId, data,requestId,""+logData);
                break;

        }

        // doOnNext only observes each reply. The string reaches the subscriber unchanged after it
        // has been logged.
        return observable.doOnNext(new Action1<String>() {
            @Override
            public void call(String result) {
                logCallbackResult(result);
            }

            public void logCallbackResult(String result) {
                Log.d("AdRepository","call: "+result);
            }
        });

    }

    /**
     * SOURCE retention means the constants are checked only at compile time. At run time logType
     * is a plain int, so values outside 1 to 7 still reach the default branch.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface AD_LOG_TYPE {
        int SHOW = 0x1;
        int FAILURE = 0x2;
        int CLICK  = 0x3;
        int LOAD  = 0x4;
        int ARRIVAL  = 0x5;
        int ERROR = 0x6;
        int REQUEST = 0x7;

    }
}
