/*
 * Sends video play, list click and first install reports to the service, returning each call's
 * Observable unchanged for the caller to subscribe to.
 */
package com.solvivo.lib_apidata.repository;

import android.content.Context;

import com.solvivo.lib_apidata.http.ApiClient;

import rx.Observable;

public class MkitReportRepository extends BaseRepository {

    public MkitReportRepository(Context context) {
        super(context);
    }

    public Observable<Void> reportVideoPlay(String id, String video_type, int index, int ts_time, int page_size, int reportType) {
        Observable<Void> observable = null;
        // reportType 1 reports a recommendation list play and 2 a related detail play, which drops
        // page_size. Any other value, such as 0 or 3, reports a recommendation detail play.
        switch (reportType) {
            case 1:
                observable = ApiClient.getService(mContext).recommendList(id, video_type, index, ts_time, page_size);
                break;
            case 2:
                observable = ApiClient.getService(mContext).relatedDetail(id, video_type, index, ts_time);
                break;
            default:
                observable = ApiClient.getService(mContext).recommendDetail(id, video_type, index, ts_time, page_size);
                break;

        }
        return observable;
    }

    /**
     * 上报列表item点击接口
     */
    public Observable<Void> reportListItemClick(String id, String article_id, int cta_type, int click_index, int page_size) {
        return ApiClient.getService(mContext).listItemClick(id, article_id, cta_type, click_index, page_size);
    }

    /**
     * 首次安装上报接口
     */
    public Observable<Void> reportFirstInstall(String token, int type, String channel, int sdk_version) {
        return ApiClient.getService(mContext).registerBefore(token, type, channel, sdk_version);
    }

}
