package com.solvivo.lib_apidata.repository;

import android.content.Context;

import com.solvivo.lib_apidata.entities.BaseEntity;
import com.solvivo.lib_apidata.entities.FloatingEntryBean;
import com.solvivo.lib_apidata.entities.GlobalConfig;
import com.solvivo.lib_apidata.entities.UpdateResult;
import com.solvivo.lib_apidata.http.ApiClient;
import com.solvivo.lib_apidata.utils.LangUtils;
import com.solvivo.lib_apidata.utils.RedDotHelper;

import java.util.List;

import rx.Observable;
import rx.functions.Action1;

/**
 * App settings on the server: update check and its feedback, global config, push switch and the
 * floating entry.
 */
public class SettingRepository extends BaseRepository {

    public SettingRepository(Context context) {
        super(context);
    }

    /**
     * A result with a page means a newer version: it lights the update dot on the me tab and in
     * the settings.
     */
    public Observable<UpdateResult> checkUpdate(String type) {
        return ApiClient.getService(mContext).checkUpdate(type)
                .doOnNext(new Action1<UpdateResult>() {
                    @Override
                    public void call(UpdateResult result) {
                        if (result != null && result.page != null) {
                            RedDotHelper.setRedDotState(mContext, RedDotHelper.TYPE_UPDATE, true, RedDotHelper.POSITION_TAB_ME);
                            RedDotHelper.setRedDotState(mContext, RedDotHelper.TYPE_UPDATE, true, RedDotHelper.POSITION_SETTING);
                        }
                    }
                });
    }

    /**
     * Tells the server what became of update id: type is the status, such as "2" for accepted.
     */
    public Observable<Void> updateFeedback(String id, String type) {
        return ApiClient.getService(mContext).updateSysFeedback(id, type, LangUtils.getContentLangCode(mContext));
    }

    public Observable<GlobalConfig> queryGlobalConfig() {
        return ApiClient.getService(mContext).queryGlobalConfig();
    }

    public Observable<Void> updateUserConfig(String pushOn) {
        return ApiClient.getService(mContext).updateUserConfig(pushOn);
    }

    public Observable<Void> pushSet(String pushOn) {
        return ApiClient.getService(mContext).pushSet(pushOn);
    }

    public Observable<BaseEntity<List<FloatingEntryBean>>> queryFloatingEntry() {
        return ApiClient.getService(mContext).queryFloatingEntry();
    }
}
