/*
 * Stores received pushes in a greenDAO table and tracks for each push whether it was shown and
 * whether it was opened. Saves and reads run on the caller's thread, while status updates are
 * posted to the database thread and look the push up by tid. unshownPushCount counts only pushes
 * in the current skin language, matching the per-language history list.
 */
package com.solvivo.lib_apidata.cache;

import android.content.Context;
import android.util.Log;

import com.solvivo.lib_apidata.db.DBHelper;
import com.solvivo.lib_apidata.db.greendao.PushHistoryDao;
import com.solvivo.lib_apidata.entities.PushHistory;
import com.solvivo.lib_apidata.threadpool.BackgroundHandler;
import com.solvivo.lib_apidata.utils.LangUtils;

import java.util.List;

public class PushHistoryCache {

	private final PushHistoryDao mPushHistoryDao;
	private Context mContext;

	public PushHistoryCache(Context context) {
		this.mContext = context;
		mPushHistoryDao = DBHelper.getDaoSession(context.getApplicationContext()).getPushHistoryDao();
	}

	/**
	 * Replaces any stored push with the same key; a failure is logged and dropped.
	 */
	public void savePushHistoryData(PushHistory pushHistory) {
		try {
			mPushHistoryDao.insertOrReplace(pushHistory);
		} catch (Exception e) {
			Log.d("PushHistoryCache", e.getMessage());
		}
	}

	/**
	 * Returns the given language's pushes, newest first by datetime.
	 */
	public List<PushHistory> getPushHistoryData(String lang) {
		return mPushHistoryDao.queryBuilder().orderDesc(PushHistoryDao.Properties.Datetime).where(PushHistoryDao.Properties.Lang.eq(lang)).list();
	}

	public void updateReadStatus(final String tid) {
		BackgroundHandler.postForDbTasks(new Runnable() {
			@Override
			public void run() {
				// unique() returns null when no push has this tid, such as an item not opened
				// from a push; then nothing changes. The tid is the key, so it is never duplicated.
				PushHistory pushHistory = mPushHistoryDao.queryBuilder().where(PushHistoryDao.Properties.Tid.eq(tid)).unique();
				if (pushHistory == null) return;
				pushHistory.setReadStatus(true);
				mPushHistoryDao.update(pushHistory);
			}
		});
	}

	/**
	 * Uses the same lookup as updateReadStatus; a tid with no stored push leaves the table
	 * unchanged.
	 */
	public void updateShowStatus(final String tid) {
		BackgroundHandler.postForDbTasks(new Runnable() {
			@Override
			public void run() {
				PushHistory pushHistory = mPushHistoryDao.queryBuilder().where(PushHistoryDao.Properties.Tid.eq(tid)).unique();
				if (pushHistory == null) return;
				pushHistory.setShowStatus(true);
				mPushHistoryDao.update(pushHistory);
			}
		});
	}


	/**
	 * Uses a count query instead of loading rows.
	 */
	public long unshownPushCount() {
		return mPushHistoryDao.queryBuilder().where(
				PushHistoryDao.Properties.ShowStatus.eq(false),
				PushHistoryDao.Properties.Lang.eq(LangUtils.getSkinLangCode(mContext.getApplicationContext()))
		).buildCount().count();
	}
}
