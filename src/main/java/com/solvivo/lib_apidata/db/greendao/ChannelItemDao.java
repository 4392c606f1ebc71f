/*
 * Maps ChannelItem objects to the eleven-column CHANNEL_ITEM table, keyed by the INTEGER PRIMARY
 * KEY "_id". Each property's ordinal n ties together three things: column n of createTable, bind
 * index n + 1 in bindValues, and cursor offset + n in both readEntity forms. Adding or reordering
 * a field means changing all of these together. Inserts with a null id get a SQLite rowid, which
 * updateKeyAfterInsert writes back to the entity.
 */
package com.solvivo.lib_apidata.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.solvivo.lib_apidata.entities.channel.ChannelItem;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Maps ChannelItem rows to the CHANNEL_ITEM table, keyed by column "_id".
 * Written by hand in the form of the generated DAOs.
 */
public class ChannelItemDao extends AbstractDao<ChannelItem, Long> {

    /**
     * DaoConfig reads this field reflectively, and MigrationHelper uses it to name the table it
     * rebuilds.
     */
    public static final String TABLENAME = "CHANNEL_ITEM";

    /**
     * Wrapper and String properties map to nullable columns, and primitive properties map to NOT
     * NULL ones. MigrationHelper follows the same split: a new String column is filled with NULL,
     * and a new int or boolean column with 0.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ChannelId = new Property(1, String.class, "channelId", false, "CHANNEL_ID");
        public final static Property Type = new Property(2, int.class, "type", false, "TYPE");
        public final static Property ChannelType = new Property(3, int.class, "channelType", false, "CHANNEL_TYPE");
        public final static Property Position = new Property(4, int.class, "position", false, "POSITION");
        public final static Property Lang = new Property(5, String.class, "lang", false, "LANG");
        public final static Property ShowType = new Property(6, int.class, "showType", false, "SHOW_TYPE");
        public final static Property Name = new Property(7, String.class, "name", false, "NAME");
        /**
         * A boolean is stored as an INTEGER, with 1 for true and 0 for false.
         */
        public final static Property ReadOnly = new Property(8, boolean.class, "readOnly", false, "READ_ONLY");
        public final static Property Icon = new Property(9, String.class, "icon", false, "ICON");
        /**
         * As the last ordinal, 10, this goes to bind index 11 and cursor offset + 10.
         */
        public final static Property ServerRoute = new Property(10, int.class, "serverRoute", false, "SERVER_ROUTE");
    }

    public ChannelItemDao(DaoConfig config) {
        super(config);
    }

    public ChannelItemDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // The TEXT columns allow NULL, matching the nullable String properties. The INTEGER
        // columns are NOT NULL, matching the primitives.
        db.execSQL("CREATE TABLE " + constraint + "\"CHANNEL_ITEM\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," +
                "\"CHANNEL_ID\" TEXT ," +
                "\"TYPE\" INTEGER NOT NULL ," +
                "\"CHANNEL_TYPE\" INTEGER NOT NULL ," +
                "\"POSITION\" INTEGER NOT NULL ," +
                "\"LANG\" TEXT ," +
                "\"SHOW_TYPE\" INTEGER NOT NULL ," +
                "\"NAME\" TEXT ," +
                "\"READ_ONLY\" INTEGER NOT NULL ," +
                "\"ICON\" TEXT ," +
                "\"SERVER_ROUTE\" INTEGER NOT NULL);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CHANNEL_ITEM\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ChannelItem entity) {
        // After this reset, any String left unbound below is stored as NULL, not as a value from a
        // previous entity.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // A null channel id is skipped, so parameter 2 stays NULL.
        String channelId = entity.getChannelId();
        if (channelId != null) {
            stmt.bindString(2, channelId);
        }
        // Primitive ints are always bound, since they cannot be null.
        stmt.bindLong(3, entity.getType());
        stmt.bindLong(4, entity.getChannelType());
        stmt.bindLong(5, entity.getPosition());
        String lang = entity.getLang();
        if (lang != null) {
            stmt.bindString(6, lang);
        }
        stmt.bindLong(7, entity.getShowType());
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(8, name);
        }
        // The flag becomes 1 or 0, for example true is stored as 1.
        stmt.bindLong(9, entity.getReadOnly() ? 1L : 0L);
        String icon = entity.getIcon();
        if (icon != null) {
            stmt.bindString(10, icon);
        }
        // The last parameter, index 11, matches ordinal 10.
        stmt.bindLong(11, entity.getServerRoute());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ChannelItem entity) {
        // This delegates so that the raw-statement path binds exactly the same slots.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Only column offset + 0 is needed to find the row's key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public ChannelItem readEntity(Cursor cursor, int offset) {
        // The constructor arguments follow ordinal order. With offset 0, for example, "_id" is
        // read from column 0 and SERVER_ROUTE from column 10.
        return new ChannelItem(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
            cursor.getInt(offset + 2),
            cursor.getInt(offset + 3),
            cursor.getInt(offset + 4),
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5),
            cursor.getInt(offset + 6),
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7),
            cursor.getShort(offset + 8) != 0,
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9),
            cursor.getInt(offset + 10));
    }

    @Override
    public void readEntity(Cursor cursor, ChannelItem entity, int offset) {
        // This fills an existing instance field by field, using the same offsets as the
        // constructor form.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setChannelId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setType(cursor.getInt(offset + 2));
        entity.setChannelType(cursor.getInt(offset + 3));
        entity.setPosition(cursor.getInt(offset + 4));
        entity.setLang(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setShowType(cursor.getInt(offset + 6));
        entity.setName(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        // This decodes READ_ONLY the same way as the constructor form, where nonzero means true.
        entity.setReadOnly(cursor.getShort(offset + 8) != 0);
        entity.setIcon(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setServerRoute(cursor.getInt(offset + 10));
    }

    @Override
    protected final Long updateKeyAfterInsert(ChannelItem entity, long rowId) {
        // Storing the rowid lets later updates and deletes of this instance address its row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ChannelItem entity) {
        // This returns null both for a null entity and for one not yet inserted.
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(ChannelItem entity) {
        // A null id marks the item as not yet stored.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
