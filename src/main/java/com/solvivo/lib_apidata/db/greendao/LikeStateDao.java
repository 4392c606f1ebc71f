/*
 * Stores LikeState objects, a text key and an integer count, in SQLite through greenDAO's
 * AbstractDao. createTable and dropTable manage the table, the base class calls bindValues to fill
 * insert and update statements, and it calls readKey and readEntity to turn cursor rows back into
 * objects. Property ordinals, bind slots and cursor offsets all follow the same column order, so a
 * column change must touch each of them together.
 */
package com.solvivo.lib_apidata.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.solvivo.lib_apidata.entities.LikeState;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Maps LikeState rows to the LIKE_STATE table, keyed by column "UUID".
 * Written by hand in the form of the generated DAOs.
 */
public class LikeStateDao extends AbstractDao<LikeState, String> {

    public static final String TABLENAME = "LIKE_STATE";

    /**
     * Ordinals give each column's position: the statement slot is the ordinal plus one and the
     * cursor column is offset plus the ordinal, so Count at ordinal 1 binds to slot 2 and reads
     * from offset + 1.
     */
    public static class Properties {
        public final static Property Uuid = new Property(0, String.class, "uuid", true, "UUID");
        public final static Property Count = new Property(1, int.class, "count", false, "COUNT");
    }

    public LikeStateDao(DaoConfig config) {
        super(config);
    }

    public LikeStateDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"LIKE_STATE\" (" +
                "\"UUID\" TEXT PRIMARY KEY NOT NULL ," +
                "\"COUNT\" INTEGER NOT NULL);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LIKE_STATE\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, LikeState entity) {
        // Clearing first means a null uuid is bound as SQL NULL rather than keeping a reused
        // statement's previous key, and that NULL then fails the NOT NULL primary key.
        stmt.clearBindings();
        String uuid = entity.getUuid();
        if (uuid != null) {
            stmt.bindString(1, uuid);
        }
        stmt.bindLong(2, entity.getCount());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, LikeState entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public LikeState readEntity(Cursor cursor, int offset) {
        return new LikeState(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0),
            cursor.getInt(offset + 1));
    }

    @Override
    public void readEntity(Cursor cursor, LikeState entity, int offset) {
        entity.setUuid(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setCount(cursor.getInt(offset + 1));
    }

    @Override
    protected final String updateKeyAfterInsert(LikeState entity, long rowId) {
        // The key is the caller's text uuid, so the SQLite row id passed in is ignored and the key
        // stays what was inserted.
        return entity.getUuid();
    }

    @Override
    public String getKey(LikeState entity) {
        return entity != null ? entity.getUuid() : null;
    }

    @Override
    public boolean hasKey(LikeState entity) {
        // Unlike getKey, this dereferences the entity, so callers must pass a non-null one.
        return entity.getUuid() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
