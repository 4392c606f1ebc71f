/*
 * Keeps the channel lists for each language in greenDAO tables and rebuilds them from a channel
 * config, which is either the bundled channel.json asset or one passed in by a caller. A config is
 * flattened into one ChannelItem row per top channel, tagged with its language code and scope, and
 * stored next to the config row that produced it. Reads go straight to the DAOs on the caller's
 * thread, while the asset load runs on the IO pool. Both write paths go through saveChannelConfig,
 * which rewrites the tables only when the new config has a different id or a higher version.
 */
package com.solvivo.lib_apidata.cache;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.solvivo.lib_apidata.db.DBHelper;
import com.solvivo.lib_apidata.db.greendao.ChannelConfigDao;
import com.solvivo.lib_apidata.db.greendao.ChannelItemDao;
import com.solvivo.lib_apidata.entities.channel.ChannelBean;
import com.solvivo.lib_apidata.entities.channel.ChannelConfig;
import com.solvivo.lib_apidata.entities.channel.ChannelData;
import com.solvivo.lib_apidata.entities.channel.ChannelItem;
import com.solvivo.lib_apidata.threadpool.BackgroundHandler;
import com.solvivo.lib_apidata.utils.FileUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.DaoException;

public class ChannelCache {
    public static final String TAG = ChannelCache.class.getName();
    private final ChannelItemDao mChannelItemDao;
    private final ChannelConfigDao mChannelConfigDao;
    private Context mContext;

    public ChannelCache(Context context) {
        mContext = context.getApplicationContext();
        mChannelItemDao = DBHelper.getDaoSession(mContext).getChannelItemDao();
        mChannelConfigDao = DBHelper.getDaoSession(mContext).getChannelConfigDao();
    }

    /**
     * Returns the channels of one scope and language in their stored order, which is their index
     * within the config's top-channel list.
     */
    public List<ChannelItem> getChannelDataByLang(int type, String lang) {
        return mChannelItemDao.queryBuilder().where(ChannelItemDao.Properties.Type.eq(type), ChannelItemDao.Properties.Lang.eq(lang)).orderAsc(ChannelItemDao.Properties.Position).list();
    }

    /**
     * Expects a row for the exact scope, language and id; with no match, get(0) throws
     * IndexOutOfBoundsException.
     */
    public ChannelItem getChannelData(int type, String lang, String channelId) {
        return mChannelItemDao.queryBuilder().where(ChannelItemDao.Properties.Type.eq(type), ChannelItemDao.Properties.Lang.eq(lang), ChannelItemDao.Properties.ChannelId.eq(channelId)).list().get(0);
    }

    public long getChannelDataSize() {
        return mChannelItemDao.count();
    }

    /**
     * Treats the config as missing while the item table is empty, so a config row left without
     * items is ignored and gets rewritten. unique() throws DaoException when more than one config
     * row exists, and that case also yields null.
     */
    public ChannelConfig getChannelConfig() {
        ChannelConfig channelConfig = null;
        try {
            channelConfig = getChannelDataSize() > 0 ? mChannelConfigDao.queryBuilder().unique() : null;
        } catch (DaoException e) {
        }
        return channelConfig;
    }

    /**
     * Reads and parses the asset on the IO pool, then compares it with the stored config. On a
     * fresh install this fills the tables; after that, only a newer asset replaces them. A null
     * read is skipped.
     */
    public void initLocalChannelData() {
        BackgroundHandler.postForIoTasks(new Runnable() {
            @Override
            public void run() {
                String channelData = FileUtils.readJsonFormAssets(mContext, "channel.json");
                Log.d(TAG, "json: " + channelData);
                if (channelData != null) {
                    ChannelConfig channelConfig = new Gson().fromJson(channelData, ChannelConfig.class);
                    saveChannelConfig(getChannelConfig(), channelConfig);
                }
            }
        });
    }

    /**
     * Rewrites when nothing is stored, when the official id differs, or when either version is
     * higher remotely. For example, stored official 2 and custom 5 against remote official 2 and
     * custom 4 keeps the tables, while remote official 3 rewrites them. The remote config must
     * carry data, because its language lists are read without a check.
     */
    public void saveChannelConfig(ChannelConfig localChannelConfig, ChannelConfig remoteChannelConfig) {
        if (localChannelConfig == null || (localChannelConfig.getOfficialId() != remoteChannelConfig.getOfficialId() || localChannelConfig.getOfficialVersion() < remoteChannelConfig.getOfficialVersion() || localChannelConfig.getCustomVersion() < remoteChannelConfig.getCustomVersion())) {
            List<ChannelItem> items = new ArrayList<>();
            addChannel(remoteChannelConfig.getData().getEnglish(), "en", items);
            addChannel(remoteChannelConfig.getData().getHindi(), "hi", items);
            addChannel(remoteChannelConfig.getData().getMarathi(), "mr", items);
            addChannel(remoteChannelConfig.getData().getTamil(), "ta", items);
            addChannel(remoteChannelConfig.getData().getGujarati(), "gu", items);
            addChannel(remoteChannelConfig.getData().getPunjabi(), "pa", items);
            addChannel(remoteChannelConfig.getData().getTelugu(), "te", items);
            // Each table is deleted and then inserted. The two tables are not written in one
            // transaction, so a failure can leave items and config out of step; errors are only
            // printed. The lock keeps the asset load and the syncs from mixing their rows.
            synchronized (ChannelCache.class) {
                try {
                    mChannelItemDao.deleteAll();
                    mChannelItemDao.insertInTx(items);
                    mChannelConfigDao.deleteAll();
                    mChannelConfigDao.insertInTx(remoteChannelConfig);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Position is the index inside one ChannelData's top channels, so it restarts at 0 for each
     * entry. Two entries of three channels each give positions 0 to 2 under each entry's scope. A
     * null or empty list adds nothing.
     */
    private void addChannel(List<ChannelData> list, String lang, List<ChannelItem> items) {
        if (list == null || list.size() == 0) {
            return;
        }
        for (ChannelData channelData : list) {
            List<ChannelBean> topChannels = channelData.getTopChannels();
            for (int i = 0; i < topChannels.size(); i++) {
                ChannelItem channelItem = new ChannelItem();
                channelItem.setChannelId(String.valueOf(topChannels.get(i).getId()));
                channelItem.setType(channelData.getScope());
                channelItem.setChannelType(channelData.getTopChannels().get(i).getType());
                channelItem.setPosition(i);
                channelItem.setLang(lang);
                channelItem.setShowType(topChannels.get(i).getShowType());
                channelItem.setName(topChannels.get(i).getTitle());
                channelItem.setReadOnly(topChannels.get(i).isReadOnly());
                channelItem.setIcon(topChannels.get(i).getIcon());
                channelItem.setServerRoute(topChannels.get(i).getServerRoute());
                items.add(channelItem);
            }
        }
    }

}
