/*
 * Persists SubChanelBean records in SQLite through greenDAO's AbstractDao as a table with one text
 * column, SUBBID, which is also the key. bindValues writes that value, readKey and readEntity read
 * it back at a given cursor offset, and the key methods report it, so a stored row only records
 * whether a given subbid is present.
 */
package com.solvivo.lib_apidata.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.solvivo.lib_apidata.entities.SubChanelBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Maps SubChanelBean rows to the SUB_CHANEL_BEAN table, keyed by column "SUBBID".
 * Written by hand in the form of the generated DAOs.
 */
public class SubChanelBeanDao extends AbstractDao<SubChanelBean, String> {

    public static final String TABLENAME = "SUB_CHANEL_BEAN";

    public static class Properties {
        public final static Property Subbid = new Property(0, String.class, "subbid", true, "SUBBID");
    }

    public SubChanelBeanDao(DaoConfig config) {
        super(config);
    }

    public SubChanelBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // The key is TEXT PRIMARY KEY NOT NULL, so each subbid appears at most once and none may
        // be null.
        db.execSQL("CREATE TABLE " + constraint + "\"SUB_CHANEL_BEAN\" (" +
                "\"SUBBID\" TEXT PRIMARY KEY NOT NULL);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SUB_CHANEL_BEAN\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SubChanelBean entity) {
        // Clearing means a null subbid binds as NULL, which the NOT NULL key then rejects, instead
        // of silently reusing the last bound value.
        stmt.clearBindings();
        String subbid = entity.getSubbid();
        if (subbid != null) {
            stmt.bindString(1, subbid);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SubChanelBean entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public SubChanelBean readEntity(Cursor cursor, int offset) {
        // The whole entity is just its key, so this reads the same column as readKey.
        return new SubChanelBean(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
    }

    @Override
    public void readEntity(Cursor cursor, SubChanelBean entity, int offset) {
        entity.setSubbid(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
    }

    @Override
    protected final String updateKeyAfterInsert(SubChanelBean entity, long rowId) {
        // The row id from the insert is not used, because the caller-set subbid is the key.
        return entity.getSubbid();
    }

    @Override
    public String getKey(SubChanelBean entity) {
        return entity != null ? entity.getSubbid() : null;
    }

    @Override
    public boolean hasKey(SubChanelBean entity) {
        // Expects a non-null entity, unlike getKey.
        return entity.getSubbid() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
