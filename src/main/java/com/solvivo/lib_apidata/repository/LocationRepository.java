/*
 * Passes city queries straight through to the service built for this repository's context. No
 * caching or checks are added.
 */
package com.solvivo.lib_apidata.repository;

import android.content.Context;

import com.solvivo.lib_apidata.entities.BaseEntity;
import com.solvivo.lib_apidata.entities.channel.CityBean;
import com.solvivo.lib_apidata.entities.ugcbean.Page;
import com.solvivo.lib_apidata.http.ApiClient;

import rx.Observable;

public class LocationRepository extends BaseRepository {

    public LocationRepository(Context context) {
        super(context);
    }

    public Observable<BaseEntity<Page<CityBean>>> getCityList(String lang) {

        return ApiClient.getService(mContext).getCityList(lang);
    }

    public Observable<BaseEntity<CityBean>> queryCity(String lang, String latitude, String longitude) {
        // Latitude and longitude are sent as strings exactly as the caller gives them.
        return ApiClient.getService(mContext).getCity(lang,latitude,longitude);
    }
}
