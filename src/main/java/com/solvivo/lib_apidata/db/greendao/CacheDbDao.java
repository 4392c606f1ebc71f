/*
 * Persists CacheDb objects in CACHE_DB, whose only column is the rowid key "_id". bindValues turns
 * an entity into statement parameters, and readEntity and readKey rebuild it from cursor columns
 * starting at a given offset. updateKeyAfterInsert stores the generated key back into the entity.
 */
package com.solvivo.lib_apidata.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.solvivo.lib_apidata.entities.category.CacheDb;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Maps CacheDb rows to the CACHE_DB table, keyed by column "_id".
 * Written by hand in the form of the generated DAOs.
 */
public class CacheDbDao extends AbstractDao<CacheDb, Long> {

    /**
     * MigrationHelper and DaoConfig both find the table through this constant, so it must match
     * the name used in createTable.
     */
    public static final String TABLENAME = "CACHE_DB";

    public static class Properties {
        /**
         * The property order sets the column order everywhere. Here there is one property, at
         * ordinal 0.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
    }

    public CacheDbDao(DaoConfig config) {
        super(config);
    }

    public CacheDbDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // ifNotExists true turns this into a no-op when CACHE_DB already exists, and
        // MigrationHelper relies on that after renaming the old table.
        db.execSQL("CREATE TABLE " + constraint + "\"CACHE_DB\" (" +
                "\"_id\" INTEGER PRIMARY KEY);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CACHE_DB\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CacheDb entity) {
        // Clearing the bindings keeps a null id as NULL, so SQLite allocates a new rowid instead
        // of reusing an earlier value.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CacheDb entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // For example, with offset 3 the key is read from cursor column 3.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public CacheDb readEntity(Cursor cursor, int offset) {
        return new CacheDb(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
    }

    @Override
    public void readEntity(Cursor cursor, CacheDb entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
    }

    @Override
    protected final Long updateKeyAfterInsert(CacheDb entity, long rowId) {
        // After insert the entity takes on the SQLite rowid, for example 42, and 42 is returned as
        // its key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(CacheDb entity) {
        // This returns null both for a missing entity and for one that has not been inserted yet.
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(CacheDb entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
