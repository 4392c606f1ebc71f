/*
 * Persists PushHistory records in SQLite through greenDAO's AbstractDao, each keyed by a text tid
 * and carrying an optional long datetime, eight optional text fields and two required flags. The
 * base class calls bindValues to fill insert and update statements, calls readKey and readEntity
 * to read cursor rows into new or existing objects, and uses the key methods to track identity.
 * Booleans are written as 1 or 0, and any non-zero value reads back as true. All twelve columns
 * share one order across Properties, CREATE TABLE, bind slots 1 to 12 and cursor offsets 0 to 11.
 */
package com.solvivo.lib_apidata.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.solvivo.lib_apidata.entities.PushHistory;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Maps PushHistory rows to the PUSH_HISTORY table, keyed by column "TID".
 * Written by hand in the form of the generated DAOs.
 */
public class PushHistoryDao extends AbstractDao<PushHistory, String> {

    public static final String TABLENAME = "PUSH_HISTORY";

    /**
     * Ordinal n is bind slot n + 1 and cursor column offset + n, so ReadStatus at ordinal 10 binds
     * to slot 11 and reads from offset + 10; Datetime's Long type means it may be null.
     */
    public static class Properties {
        public final static Property Tid = new Property(0, String.class, "tid", true, "TID");
        public final static Property Datetime = new Property(1, Long.class, "datetime", false, "DATETIME");
        public final static Property Atype = new Property(2, String.class, "atype", false, "ATYPE");
        public final static Property Notification = new Property(3, String.class, "notification", false, "NOTIFICATION");
        public final static Property Title = new Property(4, String.class, "title", false, "TITLE");
        public final static Property Img = new Property(5, String.class, "img", false, "IMG");
        public final static Property PushSwitch = new Property(6, String.class, "pushSwitch", false, "PUSH_SWITCH");
        public final static Property Sroute = new Property(7, String.class, "sroute", false, "SROUTE");
        public final static Property SourceId = new Property(8, String.class, "sourceId", false, "SOURCE_ID");
        public final static Property Lang = new Property(9, String.class, "lang", false, "LANG");
        public final static Property ReadStatus = new Property(10, boolean.class, "readStatus", false, "READ_STATUS");
        public final static Property ShowStatus = new Property(11, boolean.class, "showStatus", false, "SHOW_STATUS");
    }

    public PushHistoryDao(DaoConfig config) {
        super(config);
    }

    public PushHistoryDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // SQLite has no boolean type, so READ_STATUS and SHOW_STATUS are INTEGER NOT NULL columns
        // holding 1 or 0, while DATETIME has no NOT NULL because its field may be null.
        db.execSQL("CREATE TABLE " + constraint + "\"PUSH_HISTORY\" (" +
                "\"TID\" TEXT PRIMARY KEY NOT NULL ," +
                "\"DATETIME\" INTEGER ," +
                "\"ATYPE\" TEXT ," +
                "\"NOTIFICATION\" TEXT ," +
                "\"TITLE\" TEXT ," +
                "\"IMG\" TEXT ," +
                "\"PUSH_SWITCH\" TEXT ," +
                "\"SROUTE\" TEXT ," +
                "\"SOURCE_ID\" TEXT ," +
                "\"LANG\" TEXT ," +
                "\"READ_STATUS\" INTEGER NOT NULL ," +
                "\"SHOW_STATUS\" INTEGER NOT NULL);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PUSH_HISTORY\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, PushHistory entity) {
        // Clearing is needed because up to ten slots, the key, datetime and eight text fields, are
        // skipped when null, and a reused statement would otherwise keep the last entity's values
        // in them.
        stmt.clearBindings();
        String tid = entity.getTid();
        if (tid != null) {
            stmt.bindString(1, tid);
        }
        Long datetime = entity.getDatetime();
        // A null datetime is left unbound and so is stored as NULL, which readEntity turns back
        // into null rather than a number.
        if (datetime != null) {
            stmt.bindLong(2, datetime);
        }
        String atype = entity.getAtype();
        if (atype != null) {
            stmt.bindString(3, atype);
        }
        String notification = entity.getNotification();
        if (notification != null) {
            stmt.bindString(4, notification);
        }
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(5, title);
        }
        String img = entity.getImg();
        if (img != null) {
            stmt.bindString(6, img);
        }
        String pushSwitch = entity.getPushSwitch();
        if (pushSwitch != null) {
            stmt.bindString(7, pushSwitch);
        }
        String sroute = entity.getSroute();
        if (sroute != null) {
            stmt.bindString(8, sroute);
        }
        String sourceId = entity.getSourceId();
        if (sourceId != null) {
            stmt.bindString(9, sourceId);
        }
        String lang = entity.getLang();
        if (lang != null) {
            stmt.bindString(10, lang);
        }
        // Flags become 1L for true and 0L for false; for example, readStatus true and showStatus
        // false bind 1 to slot 11 and 0 to slot 12.
        stmt.bindLong(11, entity.getReadStatus() ? 1L : 0L);
        stmt.bindLong(12, entity.getShowStatus() ? 1L : 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, PushHistory entity) {
        // Wraps the platform SQLiteStatement in greenDAO's DatabaseStatement so both statement
        // types share one binding routine.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads only the key column at the offset, so the key can be found without building the
        // whole entity.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public PushHistory readEntity(Cursor cursor, int offset) {
        // The last two arguments turn the stored integers back into booleans: a stored 1 gives
        // true, 0 gives false, and any other non-zero value also reads as true.
        return new PushHistory(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0),
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1),
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3),
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4),
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5),
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6),
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7),
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8),
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9),
            cursor.getShort(offset + 10) != 0,
            cursor.getShort(offset + 11) != 0);
    }

    @Override
    public void readEntity(Cursor cursor, PushHistory entity, int offset) {
        entity.setTid(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        // isNull is checked first so that a NULL datetime restores as a null Long, not a number.
        entity.setDatetime(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setAtype(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setNotification(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setTitle(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setImg(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setPushSwitch(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setSroute(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setSourceId(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setLang(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setReadStatus(cursor.getShort(offset + 10) != 0);
        entity.setShowStatus(cursor.getShort(offset + 11) != 0);
    }

    @Override
    protected final String updateKeyAfterInsert(PushHistory entity, long rowId) {
        // The tid the caller set is the key, so the SQLite row id passed in is ignored.
        return entity.getTid();
    }

    @Override
    public String getKey(PushHistory entity) {
        return entity != null ? entity.getTid() : null;
    }

    @Override
    public boolean hasKey(PushHistory entity) {
        // Requires a non-null entity, unlike getKey, which returns null for one.
        return entity.getTid() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
