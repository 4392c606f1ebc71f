/*
 * Stores ad items and per-channel ad placement configs in two greenDAO tables and answers lookups
 * by location and channel. Callers replace each table wholesale: the item list through a task on
 * the database thread, and the config list synchronously under a class lock. Queries run on the
 * caller's thread. Location 1 lookups also accept rows stored for channel -1, and config lookups
 * fall back to a default with maxShow 10, startPos 3 and step 10.
 */
package com.solvivo.lib_apidata.cache;

import android.content.Context;
import android.text.TextUtils;

import com.solvivo.lib_apidata.db.DBHelper;
import com.solvivo.lib_apidata.db.greendao.MkitAdChannelConfigDao;
import com.solvivo.lib_apidata.db.greendao.MkitAdItemBeanDao;
import com.solvivo.lib_apidata.entities.advertisement.MkitAdChannelConfig;
import com.solvivo.lib_apidata.entities.advertisement.MkitAdItemBean;
import com.solvivo.lib_apidata.threadpool.BackgroundHandler;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.greendao.query.QueryBuilder;

public class MkitAdCache {

    private MkitAdItemBeanDao adItemBeanDao;

    private MkitAdChannelConfigDao channelConfigDao;
    
    public MkitAdCache(Context context) {
        adItemBeanDao = DBHelper.getDaoSession(context).getMkitAdItemBeanDao();
        channelConfigDao = DBHelper.getDaoSession(context).getMkitAdChannelConfigDao();
    }
    // A new builder per query, since where() adds conditions to the builder it is called on.
    public QueryBuilder<MkitAdItemBean> getAdItemBeanQueryBuilder(){
        return adItemBeanDao.queryBuilder();
    }
    public QueryBuilder<MkitAdChannelConfig> getAdChannelConfigQueryBuilder(){
        return channelConfigDao.queryBuilder();
    }

    /**
     * query ads by location id; location 1 is also filtered by channel id or -1.
     */
    public List<MkitAdItemBean> queryAdWithLocation(int locationId,String channelId){
        if (locationId==1){
            // or() on a fresh builder only creates a condition. where() ANDs it with the location
            // test, so rows must be at location 1 and belong to either the given channel or -1.
            return getAdItemBeanQueryBuilder().where(MkitAdItemBeanDao.Properties.LocationId.eq(locationId),getAdItemBeanQueryBuilder().or(MkitAdItemBeanDao.Properties.ChannelId.eq(channelId),MkitAdItemBeanDao.Properties.ChannelId.eq(-1))).list();
        }else {
            return getAdItemBeanQueryBuilder().where(MkitAdItemBeanDao.Properties.LocationId.eq(locationId)).list();
        }

    }


    /**
     * Keeps one item per ad key, because a later row with the same key overwrites the earlier one
     * in the map. For example, rows A and B with key k1 and C with key k2 yield B and C. The
     * result follows HashMap order rather than table order, and it reuses the queried list.
     */
    public List<MkitAdItemBean> queryPreloadAd(){
        List<MkitAdItemBean> itemBeans = getAdItemBeanQueryBuilder().list();
        Map<String,MkitAdItemBean> preloadAdMap = new HashMap<>();
        for (MkitAdItemBean itemBean:itemBeans) {
            preloadAdMap.put(itemBean.getAdKey(),itemBean);
        }
        itemBeans.clear();
        for (String key:preloadAdMap.keySet()) {
            itemBeans.add(preloadAdMap.get(key));
        }
        return itemBeans;
    }

    public void clearAdContentData(){
        adItemBeanDao.deleteAll();
    }

    /**
     * replace all ad content data with the given ads.
     */
    public void insertOrReplaceAd(final List<MkitAdItemBean> ads){
        // Runs on the database thread, after any earlier replace, with no transaction, so readers
        // may briefly see an empty table.
        BackgroundHandler.postForDbTasks(new Runnable() {
            @Override
            public void run() {
                clearAdContentData();
                for (MkitAdItemBean adItemBean:ads) {
                    adItemBeanDao.insert(adItemBean);
                }
            }
        });

    }

    // channel ad config section
    public void clearAdChannelConfig(){
        channelConfigDao.deleteAll();
    }
    /**
     * Runs on the caller's thread, one replace at a time; a null list throws after the table is
     * already cleared.
     */
    public void insertOrReplaceChannelAdConfig(List<MkitAdChannelConfig> list){
        synchronized (MkitAdCache.class) {
            clearAdChannelConfig();
            for (MkitAdChannelConfig channelAdConfig:list) {
                channelConfigDao.insert(channelAdConfig);
            }
        }
    }

    /**
     * Builds a default config for the requested channel and location first. That default is
     * returned for any location other than 1 and 3, which are the only locations looked up.
     */
    public MkitAdChannelConfig queryAdChannelConfigByLocationAndChannel(int locationId,String channelId){
        List<MkitAdChannelConfig> configList;
        MkitAdChannelConfig mkitAdChannelConfig = new MkitAdChannelConfig();
        mkitAdChannelConfig.setCid(channelId);
        mkitAdChannelConfig.setLocId(locationId);
        mkitAdChannelConfig.setMaxShow(10);
        mkitAdChannelConfig.setStartPos(3);
        mkitAdChannelConfig.setStep(10);
        if (locationId == 1){
            configList = getAdChannelConfigQueryBuilder().where(MkitAdChannelConfigDao.Properties.LocId.eq(locationId),getAdChannelConfigQueryBuilder().or(MkitAdChannelConfigDao.Properties.Cid.eq(channelId),MkitAdChannelConfigDao.Properties.Cid.eq(-1))).list();
        }else if (locationId == 3){
            configList = getAdChannelConfigQueryBuilder().where(MkitAdChannelConfigDao.Properties.LocId.eq(locationId)).list();
        }else {
            return mkitAdChannelConfig;
        }
        // With several rows, only an exact channel match is returned; a -1 row among others is not
        // used, and the default comes back instead. A single row, including one stored for -1, is
        // returned relabeled with the requested channel id. For example, one row with cid -1 at
        // location 1 comes back with cid set to the requested channel.
        if (configList!=null&&configList.size()>1){
            for (MkitAdChannelConfig candidate:configList) {
                if (TextUtils.equals(channelId,candidate.getCid())){
                    return candidate;
                }
            }
            return mkitAdChannelConfig;
        }else if (configList!=null&&configList.size()==1){
            MkitAdChannelConfig config = configList.get(0);
            // Only the returned object changes; nothing is written back to the table.
            config.setCid(channelId);
            return config;
        }else {
            return mkitAdChannelConfig;
        }

    }

    /**
     * The chained where() calls are ANDed, so this needs an exact location and channel match and
     * has no -1 fallback. It returns the first match or null.
     */
    public MkitAdChannelConfig queryListInterstitialChannel(int locId,String chanelId){
        List<MkitAdChannelConfig> mkitAdChannelConfigs = getAdChannelConfigQueryBuilder().
                where(MkitAdChannelConfigDao.Properties.LocId.eq(locId)).
                where(MkitAdChannelConfigDao.Properties.Cid.eq(chanelId)).list();
        if (mkitAdChannelConfigs!=null&&mkitAdChannelConfigs.size()>0){
            return mkitAdChannelConfigs.get(0);
        }
        return null;
    }




}
