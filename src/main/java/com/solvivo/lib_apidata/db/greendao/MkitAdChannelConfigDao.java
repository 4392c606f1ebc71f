/*
 * Persists MkitAdChannelConfig records, a nullable text CID plus four required integers, in SQLite
 * through greenDAO's AbstractDao with a long key that SQLite assigns when none is set. The base
 * class calls bindValues to fill insert and update statements, it calls readEntity to build or
 * refill objects from cursor rows, and it calls updateKeyAfterInsert to copy the new row id back
 * onto an inserted object. The Properties ordinals, the CREATE TABLE statement, the bind slots and
 * the cursor offsets all share one column order.
 */
package com.solvivo.lib_apidata.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.solvivo.lib_apidata.entities.advertisement.MkitAdChannelConfig;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Maps MkitAdChannelConfig rows to the MKIT_AD_CHANNEL_CONFIG table, keyed by column "_id".
 * Written by hand in the form of the generated DAOs.
 */
public class MkitAdChannelConfigDao extends AbstractDao<MkitAdChannelConfig, Long> {

    public static final String TABLENAME = "MKIT_AD_CHANNEL_CONFIG";

    /**
     * The Property objects let queries name columns; MaxShow at ordinal 3, for example, maps to
     * bind slot 4 and cursor column offset + 3.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Cid = new Property(1, String.class, "cid", false, "CID");
        public final static Property LocId = new Property(2, int.class, "locId", false, "LOC_ID");
        public final static Property MaxShow = new Property(3, int.class, "maxShow", false, "MAX_SHOW");
        public final static Property StartPos = new Property(4, int.class, "startPos", false, "START_POS");
        public final static Property Step = new Property(5, int.class, "step", false, "STEP");
    }

    public MkitAdChannelConfigDao(DaoConfig config) {
        super(config);
    }

    public MkitAdChannelConfigDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // _id is an INTEGER PRIMARY KEY without NOT NULL, so a row inserted with NULL there gets a
        // fresh row id from SQLite.
        db.execSQL("CREATE TABLE " + constraint + "\"MKIT_AD_CHANNEL_CONFIG\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," +
                "\"CID\" TEXT ," +
                "\"LOC_ID\" INTEGER NOT NULL ," +
                "\"MAX_SHOW\" INTEGER NOT NULL ," +
                "\"START_POS\" INTEGER NOT NULL ," +
                "\"STEP\" INTEGER NOT NULL);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MKIT_AD_CHANNEL_CONFIG\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MkitAdChannelConfig entity) {
        // Clearing stops a reused statement from carrying an earlier entity's id or cid into slots
        // left unbound here, so an unbound slot is NULL.
        stmt.clearBindings();
        Long id = entity.getId();
        // A null id stays unbound, which is what lets SQLite choose the key on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String cid = entity.getCid();
        if (cid != null) {
            stmt.bindString(2, cid);
        }
        stmt.bindLong(3, entity.getLocId());
        stmt.bindLong(4, entity.getMaxShow());
        stmt.bindLong(5, entity.getStartPos());
        stmt.bindLong(6, entity.getStep());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, MkitAdChannelConfig entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public MkitAdChannelConfig readEntity(Cursor cursor, int offset) {
        // The offset lets the columns start partway through a row; with offset 2 the id is read
        // from column 2 and step from column 7.
        return new MkitAdChannelConfig(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
            cursor.getInt(offset + 2),
            cursor.getInt(offset + 3),
            cursor.getInt(offset + 4),
            cursor.getInt(offset + 5));
    }

    @Override
    public void readEntity(Cursor cursor, MkitAdChannelConfig entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setLocId(cursor.getInt(offset + 2));
        entity.setMaxShow(cursor.getInt(offset + 3));
        entity.setStartPos(cursor.getInt(offset + 4));
        entity.setStep(cursor.getInt(offset + 5));
    }

    @Override
    protected final Long updateKeyAfterInsert(MkitAdChannelConfig entity, long rowId) {
        // Writes the id SQLite assigned back onto the entity, so after an insert hasKey turns true
        // and getKey returns that row id.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(MkitAdChannelConfig entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(MkitAdChannelConfig entity) {
        // Dereferences the entity, so a null argument is not accepted, unlike in getKey.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
