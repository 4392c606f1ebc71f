/*
 * Stores AdMobItemBean objects in a table whose only column is an INTEGER PRIMARY KEY "_id".
 * greenDAO calls bindValues to write an entity and readEntity or readKey to read one back.
 * updateKeyAfterInsert copies the id SQLite assigned back into the entity.
 */
package com.solvivo.lib_apidata.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.solvivo.lib_apidata.entities.advertisement.AdMobItemBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Maps AdMobItemBean rows to the AD_MOB_ITEM_BEAN table, keyed by column "_id".
 * Written by hand in the form of the generated DAOs.
 */
public class AdMobItemBeanDao extends AbstractDao<AdMobItemBean, Long> {

    /**
     * DaoConfig reads this static field by name, so renaming it breaks both session setup and
     * MigrationHelper.
     */
    public static final String TABLENAME = "AD_MOB_ITEM_BEAN";

    public static class Properties {
        /**
         * Ordinal 0 has to match the column's position in createTable, bind index 1 and cursor
         * offset + 0.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
    }

    public AdMobItemBeanDao(DaoConfig config) {
        super(config);
    }

    public AdMobItemBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // With no NOT NULL on "_id", an insert that binds no id lets SQLite pick the rowid.
        db.execSQL("CREATE TABLE " + constraint + "\"AD_MOB_ITEM_BEAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"AD_MOB_ITEM_BEAN\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, AdMobItemBean entity) {
        // Clearing first means a null id leaves parameter 1 as NULL rather than a value from the
        // previous entity. SQLite then assigns the key.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, AdMobItemBean entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor. It is 0 for a plain query and
        // higher when the row is read as part of a wider result.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public AdMobItemBean readEntity(Cursor cursor, int offset) {
        return new AdMobItemBean(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
    }

    @Override
    public void readEntity(Cursor cursor, AdMobItemBean entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
    }

    @Override
    protected final Long updateKeyAfterInsert(AdMobItemBean entity, long rowId) {
        // rowId is the key SQLite assigned on insert. Storing it in the entity lets later updates
        // and deletes find the row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(AdMobItemBean entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(AdMobItemBean entity) {
        // An entity with a null id counts as not yet stored.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
