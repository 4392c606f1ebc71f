/*
 * Ties one database to nineteen generated DAO classes and turns that registration into DaoSession
 * objects. The constructor registers each DAO class with the base master, which fills the shared
 * config map that every newSession call passes on. createAllTables and dropAllTables walk the same
 * nineteen table classes, so a whole schema is built or removed in one pass. OpenHelper creates
 * all tables when a database file is first made. DevOpenHelper answers a schema version change by
 * dropping every table and building it again, which discards all stored rows.
 */
package com.solvivo.lib_apidata.db.greendao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

public class DaoMaster extends AbstractDaoMaster {
    /**
     * The schema version.
     */
    public final static int SCHEMA_VERSION = 1124;
    /**
     * Creates database scheme if it doesnt already exist.
     */
    public static void createAllTables(Database db , boolean ifNotExists){
        // With ifNotExists false, each call issues a plain create. A table that already exists
        // makes SQLite throw, and the tables after it in this list are not created.
        AdMobItemBeanDao.createTable(db, ifNotExists);
        MkitAdChannelConfigDao.createTable(db, ifNotExists);
        MkitAdItemBeanDao.createTable(db, ifNotExists);
        RozAdBeanDao.createTable(db, ifNotExists);
        CacheDbDao.createTable(db, ifNotExists);
        CategoryDbDao.createTable(db, ifNotExists);
        ChannelConfigDao.createTable(db, ifNotExists);
        ChannelItemDao.createTable(db, ifNotExists);
        CommentLikedDao.createTable(db, ifNotExists);
        LikeStateDao.createTable(db, ifNotExists);
        PgcNewsItemDao.createTable(db, ifNotExists);
        PushHistoryDao.createTable(db, ifNotExists);
        StatusItemBeanDao.createTable(db, ifNotExists);
        SubChanelBeanDao.createTable(db, ifNotExists);
        ArticleStateBeanDao.createTable(db, ifNotExists);
        UgcUploadBeanDao.createTable(db, ifNotExists);
        UgcUpLoadArticleBeanDao.createTable(db, ifNotExists);
        UserDao.createTable(db, ifNotExists);
        WebsiteNaviDao.createTable(db, ifNotExists);
    }
    /**
     * Drops underlying database table using DAOs.
     */
    public static void dropAllTables(Database db , boolean ifExists){
        // Passing ifExists true lets the drops run on a database where some tables were never
        // made. With false, a missing table would throw and stop the remaining drops.
        AdMobItemBeanDao.dropTable(db, ifExists);
        MkitAdChannelConfigDao.dropTable(db, ifExists);
        MkitAdItemBeanDao.dropTable(db, ifExists);
        RozAdBeanDao.dropTable(db, ifExists);
        CacheDbDao.dropTable(db, ifExists);
        CategoryDbDao.dropTable(db, ifExists);
        ChannelConfigDao.dropTable(db, ifExists);
        ChannelItemDao.dropTable(db, ifExists);
        CommentLikedDao.dropTable(db, ifExists);
        LikeStateDao.dropTable(db, ifExists);
        PgcNewsItemDao.dropTable(db, ifExists);
        PushHistoryDao.dropTable(db, ifExists);
        StatusItemBeanDao.dropTable(db, ifExists);
        SubChanelBeanDao.dropTable(db, ifExists);
        ArticleStateBeanDao.dropTable(db, ifExists);
        UgcUploadBeanDao.dropTable(db, ifExists);
        UgcUpLoadArticleBeanDao.dropTable(db, ifExists);
        UserDao.dropTable(db, ifExists);
        WebsiteNaviDao.dropTable(db, ifExists);
    }
    
    /**
     * WARNING: Drops all table on Upgrade! Use only during development.
     * Convenience method using a {@link DevOpenHelper}.
     */
    public static DaoSession newDevSession(Context context, String name) {
        // Opening the writable database is what runs onCreate on a new file, or onUpgrade on a
        // file with another schema version, before any session exists.
        Database db = new DevOpenHelper(context, name).getWritableDb();
        DaoMaster daoMaster = new DaoMaster(db);
        return daoMaster.newSession();
    }
    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }
    
    public DaoMaster(Database db) {
        // The super call must come first. Each registerDaoClass adds that DAO's config to the map
        // that DaoSession later reads entry by entry.
        super(db, SCHEMA_VERSION);
        registerDaoClass(AdMobItemBeanDao.class);
        registerDaoClass(MkitAdChannelConfigDao.class);
        registerDaoClass(MkitAdItemBeanDao.class);
        registerDaoClass(RozAdBeanDao.class);
        registerDaoClass(CacheDbDao.class);
        registerDaoClass(CategoryDbDao.class);
        registerDaoClass(ChannelConfigDao.class);
        registerDaoClass(ChannelItemDao.class);
        registerDaoClass(CommentLikedDao.class);
        registerDaoClass(LikeStateDao.class);
        registerDaoClass(PgcNewsItemDao.class);
        registerDaoClass(PushHistoryDao.class);
        registerDaoClass(StatusItemBeanDao.class);
        registerDaoClass(SubChanelBeanDao.class);
        registerDaoClass(ArticleStateBeanDao.class);
        registerDaoClass(UgcUploadBeanDao.class);
        registerDaoClass(UgcUpLoadArticleBeanDao.class);
        registerDaoClass(UserDao.class);
        registerDaoClass(WebsiteNaviDao.class);
    }
    
    @Override
    public DaoSession newSession() {
        // Defaults to a Session identity scope, so within the returned session, loading the same
        // key twice yields the same entity object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }
    
    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }
    
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }
        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }
        
        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // Passes false because onCreate runs only for a freshly created file, where no table
            // can exist yet.
            createAllTables(db, false);
        }
    }
    /**
     * WARNING: Drops all table on Upgrade! Use only during development.
     * Example usage:
     * <pre>
     * SQLiteDatabase db = helper.getWritableDatabase();
     * DaoMaster daoMaster = new DaoMaster(db);
     * </pre>
     */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }
        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }
        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // Drops come before onCreate so the plain creates in createAllTables find no existing
            // table. oldVersion and newVersion only feed the log, so every upgrade loses all rows
            // whatever the versions.
            dropAllTables(db, true);
            onCreate(db);
        }
    }
    
}
