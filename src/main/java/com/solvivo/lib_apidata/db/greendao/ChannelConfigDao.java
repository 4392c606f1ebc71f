/*
 * Stores ChannelConfig rows in CHANNEL_CONFIG, which has three NOT NULL integer columns and no
 * primary key. Because there is no key, the key hooks all return null or false: readKey, getKey
 * and updateKeyAfterInsert return null, and hasKey returns false. Rows can therefore only be
 * written and read as whole records, and after an insert no key is linked to the entity.
 */
package com.solvivo.lib_apidata.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.solvivo.lib_apidata.entities.channel.ChannelConfig;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Maps ChannelConfig rows to the CHANNEL_CONFIG table, without a key.
 * Written by hand in the form of the generated DAOs.
 */
public class ChannelConfigDao extends AbstractDao<ChannelConfig, Void> {

    /**
     * DaoConfig and MigrationHelper find the table through this name.
     */
    public static final String TABLENAME = "CHANNEL_CONFIG";

    public static class Properties {
        /**
         * Ordinals 0 to 2 map to bind indices 1 to 3 and cursor offsets + 0 to + 2, in the column
         * order of createTable.
         */
        public final static Property OfficialId = new Property(0, int.class, "officialId", false, "OFFICIAL_ID");
        public final static Property OfficialVersion = new Property(1, int.class, "officialVersion", false, "OFFICIAL_VERSION");
        /**
         * All three properties are primitive int, so MigrationHelper fills any of them that is
         * newly added with 0.
         */
        public final static Property CustomVersion = new Property(2, int.class, "customVersion", false, "CUSTOM_VERSION");
    }

    public ChannelConfigDao(DaoConfig config) {
        super(config);
    }

    public ChannelConfigDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // None of the columns is a primary key, so SQLite keeps only its hidden rowid, and this
        // DAO never reads it.
        db.execSQL("CREATE TABLE " + constraint + "\"CHANNEL_CONFIG\" (" +
                "\"OFFICIAL_ID\" INTEGER NOT NULL ," +
                "\"OFFICIAL_VERSION\" INTEGER NOT NULL ," +
                "\"CUSTOM_VERSION\" INTEGER NOT NULL);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CHANNEL_CONFIG\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ChannelConfig entity) {
        // Every parameter is bound on each call, because the int getters cannot yield null.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getOfficialId());
        stmt.bindLong(2, entity.getOfficialVersion());
        stmt.bindLong(3, entity.getCustomVersion());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ChannelConfig entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        // There is no key column to read, so the offset is ignored.
        return null;
    }

    @Override
    public ChannelConfig readEntity(Cursor cursor, int offset) {
        // The argument order has to follow the Properties ordinals: official id, official version,
        // then custom version.
        return new ChannelConfig(
            cursor.getInt(offset + 0),
            cursor.getInt(offset + 1),
            cursor.getInt(offset + 2));
    }

    @Override
    public void readEntity(Cursor cursor, ChannelConfig entity, int offset) {
        // This fills an existing instance in the same column order as the constructor form above.
        entity.setOfficialId(cursor.getInt(offset + 0));
        entity.setOfficialVersion(cursor.getInt(offset + 1));
        entity.setCustomVersion(cursor.getInt(offset + 2));
    }

    @Override
    protected final Void updateKeyAfterInsert(ChannelConfig entity, long rowId) {
        // Unsupported operation: the table has no key.
        return null;
    }

    @Override
    public Void getKey(ChannelConfig entity) {
        // This returns null whatever entity is passed, because there is no key field.
        return null;
    }

    @Override
    public boolean hasKey(ChannelConfig entity) {
        // The table has no key.
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true only marks the entity type as updatable. With getKey always null, there
        // is no key to find a row by.
        return true;
    }
}
