/*
 * Stores CommentLiked objects in COMMENT_LIKED, keyed by the text column CID instead of a rowid.
 * Reads and writes go straight to the entity's cid, uid and tid fields rather than through
 * getters. The key comes from the entity itself, so an insert never changes it.
 */
package com.solvivo.lib_apidata.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.solvivo.lib_apidata.entities.comment.CommentLiked;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Maps CommentLiked rows to the COMMENT_LIKED table, keyed by column "CID".
 * Written by hand in the form of the generated DAOs.
 */
public class CommentLikedDao extends AbstractDao<CommentLiked, String> {

    /**
     * This is the name DaoConfig and MigrationHelper use to find the table.
     */
    public static final String TABLENAME = "COMMENT_LIKED";

    public static class Properties {
        /**
         * This is the primary key, at ordinal 0, bind index 1 and cursor offset + 0.
         */
        public final static Property Cid = new Property(0, String.class, "cid", true, "CID");
        public final static Property Uid = new Property(1, String.class, "uid", false, "UID");
        /**
         * uid and tid are nullable Strings, so MigrationHelper would fill them with NULL if they
         * were newly added.
         */
        public final static Property Tid = new Property(2, String.class, "tid", false, "TID");
    }

    public CommentLikedDao(DaoConfig config) {
        super(config);
    }

    public CommentLikedDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // CID is TEXT PRIMARY KEY NOT NULL, so SQLite rejects any row whose cid binds as NULL.
        // SQLite also rejects a second row with the same cid.
        db.execSQL("CREATE TABLE " + constraint + "\"COMMENT_LIKED\" (" +
                "\"CID\" TEXT PRIMARY KEY NOT NULL ," +
                "\"UID\" TEXT ," +
                "\"TID\" TEXT);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"COMMENT_LIKED\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CommentLiked entity) {
        // After the reset, any null field below stays NULL. For uid and tid that is allowed, but
        // for cid the insert fails.
        stmt.clearBindings();
        String cidValue = entity.cid;
        if (cidValue != null) {
            stmt.bindString(1, cidValue);
        }
        String uidValue = entity.uid;
        if (uidValue != null) {
            stmt.bindString(2, uidValue);
        }
        String tidValue = entity.tid;
        if (tidValue != null) {
            stmt.bindString(3, tidValue);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CommentLiked entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is read as text from the first column of this entity's range.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public CommentLiked readEntity(Cursor cursor, int offset) {
        // This form builds an empty instance and reuses the filling overload, so the column
        // offsets are defined in one place.
        CommentLiked entity = new CommentLiked();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, CommentLiked entity, int offset) {
        // Each column is read at its ordinal offset, and NULL becomes a Java null.
        entity.cid = cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
        entity.uid = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
        entity.tid = cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
    }

    @Override
    protected final String updateKeyAfterInsert(CommentLiked entity, long rowId) {
        // The SQLite rowid is ignored, because the key is the caller-supplied cid, which is
        // returned unchanged.
        return entity.cid;
    }

    @Override
    public String getKey(CommentLiked entity) {
        // This returns null for a null entity, or for one with no cid.
        return entity != null ? entity.cid : null;
    }

    @Override
    public boolean hasKey(CommentLiked entity) {
        // An entity without a cid is treated as having no key.
        return entity.cid != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
