/*
 * Records liked items and their counts in a greenDAO table. Writes are posted to the database
 * thread while reads run on the caller's thread, so a read right after updateLike may still see
 * the earlier state.
 */
package com.solvivo.lib_apidata.cache;

import android.content.Context;

import com.solvivo.lib_apidata.db.DBHelper;
import com.solvivo.lib_apidata.db.greendao.LikeStateDao;
import com.solvivo.lib_apidata.entities.LikeState;
import com.solvivo.lib_apidata.threadpool.BackgroundHandler;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class LikeCache {
    private final LikeStateDao mLikeStateDao;

    public LikeCache(Context context) {
        this.mLikeStateDao = DBHelper.getDaoSession(context.getApplicationContext()).getLikeStateDao();
    }

    // A new builder per query, since where() adds conditions to the builder it is called on.
    private QueryBuilder<LikeState> getQueryBuilder() {
        return mLikeStateDao.queryBuilder();
    }


    /**
     * A like writes one row through insertOrReplace, replacing any row with the same key. An
     * unlike deletes every row whose uuid matches, so none remains.
     */
    public void updateLike(final String uuid, final int count, final boolean isLike) {
        BackgroundHandler.postForDbTasks(new Runnable() {
            @Override
            public void run() {
                if (isLike) {
                    LikeState likeState = new LikeState();
                    likeState.setUuid(uuid);
                    likeState.setCount(count);
                    mLikeStateDao.insertOrReplace(likeState);
                } else {
                    mLikeStateDao.deleteInTx(queryLikeState(uuid));
                }
            }
        });
    }

    private List<LikeState> queryLikeState(String uuid) {
        return getQueryBuilder().where(LikeStateDao.Properties.Uuid.eq(uuid)).list();
    }


    public boolean getIsLiked(String uuid) {
        return getQueryBuilder().where(LikeStateDao.Properties.Uuid.eq(uuid)).count() > 0;
    }

    /**
     * Returns the count stored with the first matching row, or 0 when the item is not liked.
     */
    public int getLikeCount(String uuid) {
        List<LikeState> likeStateList = queryLikeState(uuid);
        return likeStateList != null && likeStateList.size() > 0 ? likeStateList.get(0).getCount() : 0;
    }
}
