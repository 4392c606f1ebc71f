/*
 * Opening helper for the greenDAO database that replaces the upgrade step with a migration over a
 * fixed set of DAO classes. Both constructors only forward to DaoMaster.OpenHelper. onUpgrade is
 * reached from SQLiteOpenHelper while opening a database whose stored version is older, and also
 * from DBHelper by a direct call. In both cases the decision rests on the database's own stored
 * version rather than the oldVersion argument.
 */
package com.solvivo.lib_apidata.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.solvivo.lib_apidata.db.greendao.AdMobItemBeanDao;
import com.solvivo.lib_apidata.db.greendao.ArticleStateBeanDao;
import com.solvivo.lib_apidata.db.greendao.CacheDbDao;
import com.solvivo.lib_apidata.db.greendao.CategoryDbDao;
import com.solvivo.lib_apidata.db.greendao.ChannelConfigDao;
import com.solvivo.lib_apidata.db.greendao.ChannelItemDao;
import com.solvivo.lib_apidata.db.greendao.CommentLikedDao;
import com.solvivo.lib_apidata.db.greendao.DaoMaster;
import com.solvivo.lib_apidata.db.greendao.LikeStateDao;
import com.solvivo.lib_apidata.db.greendao.MkitAdChannelConfigDao;
import com.solvivo.lib_apidata.db.greendao.MkitAdItemBeanDao;
import com.solvivo.lib_apidata.db.greendao.PgcNewsItemDao;
import com.solvivo.lib_apidata.db.greendao.PushHistoryDao;
import com.solvivo.lib_apidata.db.greendao.RozAdBeanDao;
import com.solvivo.lib_apidata.db.greendao.StatusItemBeanDao;
import com.solvivo.lib_apidata.db.greendao.SubChanelBeanDao;
import com.solvivo.lib_apidata.db.greendao.UgcUpLoadArticleBeanDao;
import com.solvivo.lib_apidata.db.greendao.UgcUploadBeanDao;
import com.solvivo.lib_apidata.db.greendao.UserDao;
import com.solvivo.lib_apidata.db.greendao.WebsiteNaviDao;

public class MySQLiteOpenHelper extends DaoMaster.OpenHelper {
    public MySQLiteOpenHelper(Context context, String name) {
        super(context, name);
    }

    public MySQLiteOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }

    /**
     * oldVersion is ignored; comparing db.getVersion() with newVersion makes repeated calls do
     * nothing once the file carries the target version, which SQLiteOpenHelper writes after
     * onUpgrade returns during open.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (db.getVersion() != newVersion) {
            // Only the DAO classes listed here are passed to MigrationHelper, so a DAO added to
            // the schema must also be added to this list to be included in the migration.
            MigrationHelper.migrate(db,
                    ChannelConfigDao.class,
                    ChannelItemDao.class,
                    UserDao.class,
                    CommentLikedDao.class,
                    LikeStateDao.class,
                    SubChanelBeanDao.class,
                    UgcUploadBeanDao.class,
                    PgcNewsItemDao.class,
                    PushHistoryDao.class,
                    AdMobItemBeanDao.class,
                    MkitAdItemBeanDao.class,
                    MkitAdChannelConfigDao.class,
                    RozAdBeanDao.class,
                    WebsiteNaviDao.class,
                    CacheDbDao.class,
                    ArticleStateBeanDao.class,
                    CategoryDbDao.class,
                    UgcUpLoadArticleBeanDao.class,
                    StatusItemBeanDao.class
                    );
        }
    }
}
