/*
 * Persists UgcUploadBean objects as one nullable INTEGER key column through greenDAO, with the
 * same layout as the article upload table. It creates and drops the table, binds the key into
 * statements, reads it back from cursors and records the row id after an insert. The key's ordinal
 * 0 maps to statement slot 1 and to cursor column offset + 0, and every method here relies on that
 * mapping.
 */
package com.solvivo.lib_apidata.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.solvivo.lib_apidata.entities.ugcbean.UgcUploadBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Maps UgcUploadBean rows to the UGC_UPLOAD_BEAN table, keyed by column "_id".
 * Written by hand in the form of the generated DAOs.
 */
public class UgcUploadBeanDao extends AbstractDao<UgcUploadBean, Long> {

    public static final String TABLENAME = "UGC_UPLOAD_BEAN";

    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
    }

    public UgcUploadBeanDao(DaoConfig config) {
        super(config);
    }

    public UgcUploadBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Passing ifNotExists true adds IF NOT EXISTS, so calling this on a database that already
        // has the table does nothing instead of failing.
        db.execSQL("CREATE TABLE " + constraint + "\"UGC_UPLOAD_BEAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"UGC_UPLOAD_BEAN\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UgcUploadBean entity) {
        // Clearing first means an entity with a null id leaves slot 1 NULL, which lets SQLite
        // assign the key.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, UgcUploadBean entity) {
        // Wraps the raw Android statement so both overloads share one binding routine.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public UgcUploadBean readEntity(Cursor cursor, int offset) {
        return new UgcUploadBean(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
    }

    @Override
    public void readEntity(Cursor cursor, UgcUploadBean entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
    }

    @Override
    protected final Long updateKeyAfterInsert(UgcUploadBean entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(UgcUploadBean entity) {
        // A null entity yields a null key here, whereas hasKey below dereferences the entity and
        // throws on null.
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(UgcUploadBean entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
