/*
 * Serves the website navigation list, reading stored WebsiteNavi rows through a process-wide
 * singleton and, when that table is empty, seeding it from the bundled website_navi.json asset.
 * getWebsiteNaviData is the entry point: it loads or seeds the base list, then addAdWebsite
 * splices in the website-navigation ad rows before returning. Ads are added after any save, so
 * they appear only in the returned list and are not written to the navigation table.
 */
package com.solvivo.lib_apidata.cache;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.solvivo.lib_apidata.Constants;
import com.solvivo.lib_apidata.api.CommonAPI;
import com.solvivo.lib_apidata.db.DBHelper;
import com.solvivo.lib_apidata.db.greendao.RozAdBeanDao;
import com.solvivo.lib_apidata.db.greendao.WebsiteNaviDao;
import com.solvivo.lib_apidata.entities.WebsiteNavi;
import com.solvivo.lib_apidata.entities.advertisement.RozAdBean;
import com.solvivo.lib_apidata.utils.FileUtils;

import java.util.ArrayList;
import java.util.List;

public class WebsiteNaviCache {
    public static final String TAG = ChannelCache.class.getName();
    @SuppressLint("StaticFieldLeak")
    private static volatile WebsiteNaviCache sInstance;
    private final WebsiteNaviDao mNaviDao;
    private Context mContext;

    /**
     * Double-checked locking on the volatile field builds a single instance, and only the
     * application context is kept, which is why the static field leak warning is suppressed.
     */
    public static WebsiteNaviCache getInstance(Context context) {
        if (sInstance == null) {
            synchronized (CommonAPI.class) {
                if (sInstance == null) {
                    sInstance = new WebsiteNaviCache(context.getApplicationContext());
                }
            }
        }
        return sInstance;
    }


    private WebsiteNaviCache(Context context) {
        mContext = context.getApplicationContext();
        mNaviDao = DBHelper.getDaoSession(mContext).getWebsiteNaviDao();
    }


    public List<WebsiteNavi> getWebsiteNaviData() {
        List<WebsiteNavi> naviList = mNaviDao.loadAll();
        // An empty table, not only a null result, triggers reseeding from the asset; if the asset
        // read returns null the list stays null or empty and becomes an empty list below.
        if (naviList == null || naviList.size() == 0) {
            String json = FileUtils.readJsonFormAssets(mContext, "website_navi.json");
            Log.d(TAG, "json: " + json);
            if (json != null) {
                JsonArray array = new JsonParser().parse(json).getAsJsonArray();
                Gson gson = new Gson();
                naviList = new ArrayList<>();
                for (JsonElement item : array) {
                    naviList.add(gson.fromJson(item, WebsiteNavi.class));
                }
                // Persisting the parsed rows means later calls read from the database and skip the
                // asset.
                saveWebsiteNaviData(naviList);
            }
        }

        if (naviList == null) {
            naviList = new ArrayList<>();
        }
        // The flag is set even when the returned list is empty.
        Constants.WEBSITE_NAVIGATION_LOADED = true;
        return addAdWebsite(naviList);
    }

    private List<WebsiteNavi> addAdWebsite(@NonNull List<WebsiteNavi> naviList) {
        RozAdBeanDao adDao = DBHelper.getDaoSession(mContext).getRozAdBeanDao();
        List<RozAdBean> adList = adDao.queryBuilder().where(RozAdBeanDao.Properties.AdType.eq(RozAdBean.AD_TYPE_WEBSITE_NAVIGATION)).list();
        int size = naviList.size();

        if (adList != null && adList.size() > 0) {
            // showPosition is 1-based; positions beyond the list end are appended
            for (RozAdBean item : adList) {
                int pos = item.getShowPosition();
                WebsiteNavi navi = new WebsiteNavi();
                navi.setIcon(item.getImagePath());
                navi.setPosition(pos);
                navi.setTitle(item.getContent());
                navi.setUrl(item.getLandingUrl());
                navi.setActType(item.getActType());
                navi.setAdId(item.getAdId());

                // size is read before the loop, so every position is checked against the base list
                // length, not the growing list: with 3 base items, position 2 goes to index 1,
                // while position 4 or 9 is appended; a position below 1 gives a negative index,
                // which ArrayList.add rejects.
                if (pos - 1 < size) {
                    naviList.add(pos - 1, navi);
                } else {
                    naviList.add(navi);
                }
            }
        }

        return naviList;
    }

    public void saveWebsiteNaviData(List<WebsiteNavi> data) {
        mNaviDao.deleteAll();
        mNaviDao.insertInTx(data);
    }
}
