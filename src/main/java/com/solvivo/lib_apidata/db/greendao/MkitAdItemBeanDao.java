/*
 * Persists MkitAdItemBean records, three nullable text fields and three required integers, in
 * SQLite through greenDAO's AbstractDao, keyed by a long row id that SQLite assigns when none is
 * set. The base class calls bindValues for inserts and updates, it calls readKey and readEntity to
 * rebuild objects from cursors, and it calls updateKeyAfterInsert to store the new id on the
 * object. The seven columns keep one order across Properties, the table definition, bind slots 1
 * to 7 and cursor offsets 0 to 6, and any edit must keep them aligned.
 */
package com.solvivo.lib_apidata.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.solvivo.lib_apidata.entities.advertisement.MkitAdItemBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Maps MkitAdItemBean rows to the MKIT_AD_ITEM_BEAN table, keyed by column "_id".
 * Written by hand in the form of the generated DAOs.
 */
public class MkitAdItemBeanDao extends AbstractDao<MkitAdItemBean, Long> {

    public static final String TABLENAME = "MKIT_AD_ITEM_BEAN";

    /**
     * Each ordinal matches the column's place in the table; Tid at ordinal 6 uses bind slot 7 and
     * cursor column offset + 6.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property AdKey = new Property(1, String.class, "adKey", false, "AD_KEY");
        public final static Property LocationId = new Property(2, int.class, "locationId", false, "LOCATION_ID");
        public final static Property ChannelId = new Property(3, String.class, "channelId", false, "CHANNEL_ID");
        public final static Property Source = new Property(4, int.class, "source", false, "SOURCE");
        public final static Property ShowType = new Property(5, int.class, "showType", false, "SHOW_TYPE");
        public final static Property Tid = new Property(6, String.class, "tid", false, "TID");
    }

    public MkitAdItemBeanDao(DaoConfig config) {
        super(config);
    }

    public MkitAdItemBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Only the integer columns are NOT NULL, matching their int properties, while the text
        // columns may hold NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"MKIT_AD_ITEM_BEAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," +
                "\"AD_KEY\" TEXT ," +
                "\"LOCATION_ID\" INTEGER NOT NULL ," +
                "\"CHANNEL_ID\" TEXT ," +
                "\"SOURCE\" INTEGER NOT NULL ," +
                "\"SHOW_TYPE\" INTEGER NOT NULL ," +
                "\"TID\" TEXT);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MKIT_AD_ITEM_BEAN\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MkitAdItemBean entity) {
        // Clearing first matters because adKey, channelId or tid may be skipped below, and without
        // it a reused statement would keep the previous entity's string in that slot instead of
        // NULL.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String adKey = entity.getAdKey();
        if (adKey != null) {
            stmt.bindString(2, adKey);
        }
        // Integer fields have no null branch, matching their NOT NULL columns.
        stmt.bindLong(3, entity.getLocationId());
        String channelId = entity.getChannelId();
        if (channelId != null) {
            stmt.bindString(4, channelId);
        }
        stmt.bindLong(5, entity.getSource());
        stmt.bindLong(6, entity.getShowType());
        String tid = entity.getTid();
        if (tid != null) {
            stmt.bindString(7, tid);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, MkitAdItemBean entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public MkitAdItemBean readEntity(Cursor cursor, int offset) {
        // Argument order must match the entity constructor's parameter order; nullable text
        // columns map NULL to null, and integer columns are read directly.
        return new MkitAdItemBean(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
            cursor.getInt(offset + 2),
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3),
            cursor.getInt(offset + 4),
            cursor.getInt(offset + 5),
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
    }

    @Override
    public void readEntity(Cursor cursor, MkitAdItemBean entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAdKey(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setLocationId(cursor.getInt(offset + 2));
        entity.setChannelId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSource(cursor.getInt(offset + 4));
        entity.setShowType(cursor.getInt(offset + 5));
        entity.setTid(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
    }

    @Override
    protected final Long updateKeyAfterInsert(MkitAdItemBean entity, long rowId) {
        // A null id at insert becomes SQLite's new row id here, and it is stored back on the
        // entity so later updates and deletes find the row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(MkitAdItemBean entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(MkitAdItemBean entity) {
        // Requires a non-null entity; only getKey accepts null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
