/*
 * Persists PgcNewsItem records in SQLite through greenDAO's AbstractDao, keyed by a
 * caller-supplied text uuid rather than a generated row id. Besides the key, the table holds one
 * required integer and three optional text fields. The base class calls bindValues to fill insert
 * and update statements and calls readKey and readEntity to turn cursor rows into new or existing
 * objects, so the shared column order in Properties, CREATE TABLE, bind slots and cursor offsets
 * must not drift apart.
 */
package com.solvivo.lib_apidata.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.solvivo.lib_apidata.entities.PgcNewsItem;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Maps PgcNewsItem rows to the PGC_NEWS_ITEM table, keyed by column "UUID".
 * Written by hand in the form of the generated DAOs.
 */
public class PgcNewsItemDao extends AbstractDao<PgcNewsItem, String> {

    public static final String TABLENAME = "PGC_NEWS_ITEM";

    /**
     * Ordinal n is bind slot n + 1 and cursor column offset + n; Author at ordinal 4, for
     * instance, uses slot 5 and offset + 4.
     */
    public static class Properties {
        public final static Property Uuid = new Property(0, String.class, "uuid", true, "UUID");
        public final static Property Atype = new Property(1, int.class, "atype", false, "ATYPE");
        public final static Property Title = new Property(2, String.class, "title", false, "TITLE");
        public final static Property Image = new Property(3, String.class, "image", false, "IMAGE");
        public final static Property Author = new Property(4, String.class, "author", false, "AUTHOR");
    }

    public PgcNewsItemDao(DaoConfig config) {
        super(config);
    }

    public PgcNewsItemDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // UUID is TEXT PRIMARY KEY NOT NULL, so each item needs its own non-null uuid, and a plain
        // insert with an existing uuid violates the key.
        db.execSQL("CREATE TABLE " + constraint + "\"PGC_NEWS_ITEM\" (" +
                "\"UUID\" TEXT PRIMARY KEY NOT NULL ," +
                "\"ATYPE\" INTEGER NOT NULL ," +
                "\"TITLE\" TEXT ," +
                "\"IMAGE\" TEXT ," +
                "\"AUTHOR\" TEXT);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PGC_NEWS_ITEM\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, PgcNewsItem entity) {
        // The bindings are cleared so that a null title, image or author binds as NULL instead of
        // keeping a value from the statement's previous use.
        stmt.clearBindings();
        String uuid = entity.getUuid();
        if (uuid != null) {
            stmt.bindString(1, uuid);
        }
        // atype has no null branch because it maps to the NOT NULL ATYPE column.
        stmt.bindLong(2, entity.getAtype());
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }
        String image = entity.getImage();
        if (image != null) {
            stmt.bindString(4, image);
        }
        String author = entity.getAuthor();
        if (author != null) {
            stmt.bindString(5, author);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, PgcNewsItem entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public PgcNewsItem readEntity(Cursor cursor, int offset) {
        return new PgcNewsItem(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0),
            cursor.getInt(offset + 1),
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3),
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
    }

    @Override
    public void readEntity(Cursor cursor, PgcNewsItem entity, int offset) {
        // Refills an existing object in place, field by field, using the same offsets as the
        // constructing overload.
        entity.setUuid(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setAtype(cursor.getInt(offset + 1));
        entity.setTitle(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setImage(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setAuthor(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
    }

    @Override
    protected final String updateKeyAfterInsert(PgcNewsItem entity, long rowId) {
        // With a text key the insert's row id is not used, and the entity's own uuid is returned
        // as its key.
        return entity.getUuid();
    }

    @Override
    public String getKey(PgcNewsItem entity) {
        return entity != null ? entity.getUuid() : null;
    }

    @Override
    public boolean hasKey(PgcNewsItem entity) {
        // Expects a non-null entity; a null uuid here means the object has no key.
        return entity.getUuid() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
