/*
 * Records which channels the user follows as rows in a greenDAO table, matched by subscription id.
 * Changes are posted to the database thread while getIsFollowed reads on the caller's thread, so a
 * check right after updateSubscribe may see the earlier state.
 */
package com.solvivo.lib_apidata.cache;

import android.content.Context;

import com.solvivo.lib_apidata.db.DBHelper;
import com.solvivo.lib_apidata.db.greendao.SubChanelBeanDao;
import com.solvivo.lib_apidata.entities.SubChanelBean;
import com.solvivo.lib_apidata.threadpool.BackgroundHandler;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class SubscribeCache {
    private final SubChanelBeanDao mSubChanelBeanDao;

    public SubscribeCache(Context context) {
        this.mSubChanelBeanDao = DBHelper.getDaoSession(context.getApplicationContext()).getSubChanelBeanDao();
    }

    // A new builder per query, since where() adds conditions to the builder it is called on.
    private QueryBuilder<SubChanelBean> getQueryBuilder() {
        return mSubChanelBeanDao.queryBuilder();
    }

    /**
     * Following writes a row that holds only the id, through insertOrReplace. Unfollowing deletes
     * every row with that id, which also clears any duplicates.
     */
    public void updateSubscribe(final String subid, final boolean isSubscribe) {
        BackgroundHandler.postForDbTasks(new Runnable() {
            @Override
            public void run() {
                if (isSubscribe) {
                    SubChanelBean subChanelBean = new SubChanelBean();
                    subChanelBean.setSubbid(subid);
                    mSubChanelBeanDao.insertOrReplace(subChanelBean);
                } else {
                    mSubChanelBeanDao.deleteInTx(queryFollowBean(subid));
                }
            }
        });
    }

    private List<SubChanelBean> queryFollowBean(String uuid) {
        return getQueryBuilder().where(SubChanelBeanDao.Properties.Subbid.eq(uuid)).list();
    }

    /**
     * True when at least one row has this id.
     */
    public boolean getIsFollowed(String uuid) {
        return getQueryBuilder().where(SubChanelBeanDao.Properties.Subbid.eq(uuid)).count() > 0;
    }
}
