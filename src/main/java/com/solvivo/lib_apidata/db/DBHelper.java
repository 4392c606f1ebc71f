/*
 * Lazily builds one shared greenDAO DaoSession for the app, opening a database named after the
 * app_name string plus "-db" through MySQLiteOpenHelper.
 */
package com.solvivo.lib_apidata.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.solvivo.lib_apidata.R;
import com.solvivo.lib_apidata.db.greendao.DaoMaster;
import com.solvivo.lib_apidata.db.greendao.DaoSession;

public class DBHelper {
    private volatile static DaoSession daoSession;

    public static DaoSession getDaoSession(Context context) {
        // double check
        if (daoSession == null) {
            synchronized (DaoSession.class) {
                if (daoSession == null) {
                    String dbName = context.getResources().getString(R.string.app_name) + "-db";
                    MySQLiteOpenHelper helper = new MySQLiteOpenHelper(context, dbName);
                    SQLiteDatabase db = helper.getWritableDatabase();
                    // Calling onUpgrade directly after opening runs the helper's version check
                    // once per process; it migrates only if the file's stored version differs from
                    // DaoMaster.SCHEMA_VERSION.
                    helper.onUpgrade(db, 1122, DaoMaster.SCHEMA_VERSION);

                    DaoMaster daoMaster = new DaoMaster(db);
                    daoSession = daoMaster.newSession();
                }
            }
        }
        return daoSession;
    }
}
