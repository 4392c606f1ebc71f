/*
 * Stores WebsiteNavi entries in a seven-column SQLite table keyed by an INTEGER id that SQLite can
 * assign, through greenDAO's AbstractDao. The Properties ordinals give the column order that
 * createTable, bindValues and both readEntity forms share: ordinal n is cursor column offset + n
 * and statement slot n + 1. Inserting an entry whose id is null lets SQLite pick the row id, and
 * updateKeyAfterInsert then writes it back onto the object.
 */
package com.solvivo.lib_apidata.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.solvivo.lib_apidata.entities.WebsiteNavi;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Maps WebsiteNavi rows to the WEBSITE_NAVI table, keyed by column "_id".
 * Written by hand in the form of the generated DAOs.
 */
public class WebsiteNaviDao extends AbstractDao<WebsiteNavi, Long> {

    public static final String TABLENAME = "WEBSITE_NAVI";

    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Icon = new Property(1, String.class, "icon", false, "ICON");
        /**
         * Position is a primitive int, which is why its column is NOT NULL while AdId, a Long, may
         * be null.
         */
        public final static Property Position = new Property(2, int.class, "position", false, "POSITION");
        public final static Property Title = new Property(3, String.class, "title", false, "TITLE");
        public final static Property Url = new Property(4, String.class, "url", false, "URL");
        public final static Property ActType = new Property(5, String.class, "actType", false, "ACT_TYPE");
        public final static Property AdId = new Property(6, Long.class, "adId", false, "AD_ID");
    }

    public WebsiteNaviDao(DaoConfig config) {
        super(config);
    }

    public WebsiteNaviDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // _id as INTEGER PRIMARY KEY is SQLite's rowid, so an unbound id gets the next row id on
        // insert.
        db.execSQL("CREATE TABLE " + constraint + "\"WEBSITE_NAVI\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," +
                "\"ICON\" TEXT ," +
                "\"POSITION\" INTEGER NOT NULL ," +
                "\"TITLE\" TEXT ," +
                "\"URL\" TEXT ," +
                "\"ACT_TYPE\" TEXT ," +
                "\"AD_ID\" INTEGER);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"WEBSITE_NAVI\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, WebsiteNavi entity) {
        // Clearing first makes every null value left unbound below become SQL NULL instead of
        // reusing a value bound on this statement for the previous entity.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String icon = entity.getIcon();
        if (icon != null) {
            stmt.bindString(2, icon);
        }
        // Position is always bound, so a default-constructed entry stores 0 in slot 3.
        stmt.bindLong(3, entity.getPosition());
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(4, title);
        }
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(5, url);
        }
        String actType = entity.getActType();
        if (actType != null) {
            stmt.bindString(6, actType);
        }
        // adId may be null; it then stays NULL in slot 7, and reading it back gives null rather
        // than 0.
        Long adId = entity.getAdId();
        if (adId != null) {
            stmt.bindLong(7, adId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, WebsiteNavi entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public WebsiteNavi readEntity(Cursor cursor, int offset) {
        // Column offsets follow the ordinals: id, icon, position, title, url, actType, adId.
        // Position is read without an isNull check because its column cannot be NULL.
        return new WebsiteNavi(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
            cursor.getInt(offset + 2),
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3),
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4),
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5),
            cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
    }

    @Override
    public void readEntity(Cursor cursor, WebsiteNavi entity, int offset) {
        // Overwrites every field of the given object from the row that starts at offset.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setIcon(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPosition(cursor.getInt(offset + 2));
        entity.setTitle(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setUrl(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setActType(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setAdId(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
    }

    @Override
    protected final Long updateKeyAfterInsert(WebsiteNavi entity, long rowId) {
        // For example, after an entry with a null id is inserted into an empty table, SQLite
        // returns row id 1, which becomes the entry's id and its key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(WebsiteNavi entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(WebsiteNavi entity) {
        // hasKey dereferences the entity, so unlike getKey it throws on null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
