package com.pelrenex.android.ads.internal.data;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.support.annotation.Nullable;

import com.pelrenex.android.ads.internal.model.AdClickModel;
import com.pelrenex.android.ads.internal.model.AdModel;
import com.pelrenex.android.ads.internal.model.BaseModel;
import com.pelrenex.android.ads.internal.util.Sqlite;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The SDK's store over Sqlite: the ads last served, the events not yet reported and the clicks
 * that installs are matched against.
 */
public final class AdDao {

    private static final long REPORT_KEEP_MILLIS = TimeUnit.DAYS.toMillis(7);
    private static final long CLICK_KEEP_MILLIS = TimeUnit.DAYS.toMillis(30);

    private static final AdDao instance = new AdDao();

    public static AdDao getInstance() {
        return instance;
    }

    private SQLiteDatabase db() {
        return Sqlite.getInstance().getWritableDb();
    }

    /** Stores the ads, each replacing the stored one with its id. */
    public void saveAds(List<AdModel> ads) {
        for (AdModel ad : ads) {
            db().delete("ad", "adid = ?", new String[]{ad.getAdId()});
            Sqlite.getInstance().insert(ad);
        }
    }

    /** The ad stored last, or null. */
    @Nullable
    public AdModel getLatestAd() {
        return Sqlite.getInstance().queryFirst(AdModel.class, "SELECT * FROM ad ORDER BY ctime DESC");
    }

    /** Stores a report or a click, stamped with the time. */
    public void save(BaseModel model) {
        model.setCreateTime(System.currentTimeMillis());
        Sqlite.getInstance().insert(model);
    }

    public List<AdClickModel> getClicks() {
        return Sqlite.getInstance().query(AdClickModel.class, "SELECT * FROM ad_click");
    }

    /** The stored reports, oldest first, each a JSON object of its columns and its rowid. */
    public JSONArray getReports() {
        JSONArray reports = new JSONArray();
        Cursor cursor = db().rawQuery("SELECT rowid, * FROM report ORDER BY rowid", null);
        try {
            while (cursor.moveToNext()) {
                JSONObject report = new JSONObject();
                for (int i = 0; i < cursor.getColumnCount(); i++) {
                    report.put(cursor.getColumnName(i), cursor.getType(i) == Cursor.FIELD_TYPE_INTEGER
                            ? cursor.getLong(i) : cursor.getString(i));
                }
                reports.put(report);
            }
        } catch (JSONException ignored) {
        } finally {
            cursor.close();
        }
        return reports;
    }

    /** Drops the reports up to the given rowid, once the server has them. */
    public void deleteReports(long lastRowId) {
        db().delete("report", "rowid <= ?", new String[]{String.valueOf(lastRowId)});
    }

    public void deleteOldReports() {
        deleteOlderThan("report", REPORT_KEEP_MILLIS);
    }

    public void deleteOldClicks() {
        deleteOlderThan("ad_click", CLICK_KEEP_MILLIS);
    }

    private void deleteOlderThan(String table, long keepMillis) {
        db().delete(table, "ctime < ?", new String[]{String.valueOf(System.currentTimeMillis() - keepMillis)});
    }
}
