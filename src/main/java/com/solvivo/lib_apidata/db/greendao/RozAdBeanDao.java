/*
 * Maps RozAdBean objects to rows of the ROZ_AD_BEAN SQLite table for greenDAO's AbstractDao, using
 * the Long adId, stored in "_id", as the key. Properties, createTable, both bindValues methods and
 * both readEntity methods list the same twelve columns in the same order: the bind slot is the
 * property ordinal plus one, and the cursor column is offset plus the ordinal. Adding, removing or
 * reordering a column means changing every one of them together. Reference-typed fields are
 * nullable columns, bound only when non-null, while primitive fields are NOT NULL columns bound
 * every time. After an insert, the row id SQLite assigned is written back into adId.
 */
package com.solvivo.lib_apidata.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.solvivo.lib_apidata.entities.advertisement.RozAdBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.Property;

public class RozAdBeanDao extends AbstractDao<RozAdBean, Long> {

    public static final String TABLENAME = "ROZ_AD_BEAN";

    /**
     * Each Property's first argument is its ordinal, which fixes both the bind slot (ordinal + 1)
     * and the cursor column (offset + ordinal). The fourth argument marks the primary key and is
     * true only on AdId.
     */
    public static class Properties {
        /**
         * AdId is a Long mapped to "_id", so null means the bean has no row yet.
         */
        public final static Property AdId = new Property(0, Long.class, "adId", true, "_id");
        public final static Property ActType = new Property(1, String.class, "actType", false, "ACT_TYPE");
        public final static Property AdType = new Property(2, int.class, "adType", false, "AD_TYPE");
        public final static Property Content = new Property(3, String.class, "content", false, "CONTENT");
        public final static Property LandingUrl = new Property(4, String.class, "landingUrl", false, "LANDING_URL");
        public final static Property ShowStyle = new Property(5, int.class, "showStyle", false, "SHOW_STYLE");
        public final static Property ShowType = new Property(6, int.class, "showType", false, "SHOW_TYPE");
        public final static Property ShowTime = new Property(7, int.class, "showTime", false, "SHOW_TIME");
        public final static Property StartTime = new Property(8, long.class, "startTime", false, "START_TIME");
        public final static Property EndTime = new Property(9, long.class, "endTime", false, "END_TIME");
        public final static Property ShowPosition = new Property(10, int.class, "showPosition", false, "SHOW_POSITION");
        public final static Property ImagePath = new Property(11, String.class, "imagePath", false, "IMAGE_PATH");
    }


    public RozAdBeanDao(org.greenrobot.greendao.internal.DaoConfig config) {
        super(config);
    }
    
    public RozAdBeanDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement reads CREATE TABLE IF NOT EXISTS "ROZ_AD_BEAN"
        // (...). With false, SQLite fails when the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS " : "";
        // Declaring "_id" as INTEGER PRIMARY KEY makes it SQLite's rowid alias, so inserting with
        // _id left NULL gets a fresh id. The NOT NULL columns match the primitive fields.
        db.execSQL("CREATE TABLE " + constraint + "\"ROZ_AD_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: adId
                "\"ACT_TYPE\" TEXT," + // 1: actType
                "\"AD_TYPE\" INTEGER NOT NULL ," + // 2: adType
                "\"CONTENT\" TEXT," + // 3: content
                "\"LANDING_URL\" TEXT," + // 4: landingUrl
                "\"SHOW_STYLE\" INTEGER NOT NULL ," + // 5: showStyle
                "\"SHOW_TYPE\" INTEGER NOT NULL ," + // 6: showType
                "\"SHOW_TIME\" INTEGER NOT NULL ," + // 7: showTime
                "\"START_TIME\" INTEGER NOT NULL ," + // 8: startTime
                "\"END_TIME\" INTEGER NOT NULL ," + // 9: endTime
                "\"SHOW_POSITION\" INTEGER NOT NULL ," + // 10: showPosition
                "\"IMAGE_PATH\" TEXT);"); // 11: imagePath
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // For example, ifExists true gives DROP TABLE IF EXISTS "ROZ_AD_BEAN", which does nothing
        // when the table is absent; with false, dropping a missing table fails.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ROZ_AD_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, RozAdBean entity) {
        // Statements are reused across entities, so clearing first makes every slot skipped below
        // for a null value bind as NULL instead of keeping the previous entity's value.
        stmt.clearBindings();
 
        Long adId = entity.getAdId();
        // A null adId leaves slot 1 NULL, so on insert SQLite assigns the key, and
        // updateKeyAfterInsert then copies it back.
        if (adId != null) {
            stmt.bindLong(1, adId);
        }
 
        String actType = entity.getActType();
        if (actType != null) {
            stmt.bindString(2, actType);
        }
        // Primitive getters are bound unconditionally; the ints widen to long for bindLong.
        stmt.bindLong(3, entity.getAdType());
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(4, content);
        }
 
        String landingUrl = entity.getLandingUrl();
        if (landingUrl != null) {
            stmt.bindString(5, landingUrl);
        }
        stmt.bindLong(6, entity.getShowStyle());
        stmt.bindLong(7, entity.getShowType());
        stmt.bindLong(8, entity.getShowTime());
        stmt.bindLong(9, entity.getStartTime());
        stmt.bindLong(10, entity.getEndTime());
        stmt.bindLong(11, entity.getShowPosition());
 
        String imagePath = entity.getImagePath();
        if (imagePath != null) {
            stmt.bindString(12, imagePath);
        }
    }

    /**
     * Same bindings as the DatabaseStatement version above, for the platform SQLiteStatement; the
     * two bodies must stay identical.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, RozAdBean entity) {
        stmt.clearBindings();
 
        Long adId = entity.getAdId();
        if (adId != null) {
            stmt.bindLong(1, adId);
        }
 
        String actType = entity.getActType();
        if (actType != null) {
            stmt.bindString(2, actType);
        }
        stmt.bindLong(3, entity.getAdType());
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(4, content);
        }
 
        String landingUrl = entity.getLandingUrl();
        if (landingUrl != null) {
            stmt.bindString(5, landingUrl);
        }
        stmt.bindLong(6, entity.getShowStyle());
        stmt.bindLong(7, entity.getShowType());
        stmt.bindLong(8, entity.getShowTime());
        stmt.bindLong(9, entity.getStartTime());
        stmt.bindLong(10, entity.getEndTime());
        stmt.bindLong(11, entity.getShowPosition());
 
        String imagePath = entity.getImagePath();
        if (imagePath != null) {
            stmt.bindString(12, imagePath);
        }
    }

    /**
     * Reads only the key column at offset, returning null when it is NULL rather than 0.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * Builds a new bean from twelve consecutive columns starting at offset. Nullable columns go
     * through isNull so that NULL becomes null, and NOT NULL columns are read straight into
     * primitives. The argument order must match the RozAdBean constructor's parameter order.
     */
    @Override
    public RozAdBean readEntity(Cursor cursor, int offset) {
        RozAdBean entity = new RozAdBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // adId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // actType
            cursor.getInt(offset + 2), // adType
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // content
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // landingUrl
            cursor.getInt(offset + 5), // showStyle
            cursor.getInt(offset + 6), // showType
            cursor.getInt(offset + 7), // showTime
            cursor.getLong(offset + 8), // startTime
            cursor.getLong(offset + 9), // endTime
            cursor.getInt(offset + 10), // showPosition
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11) // imagePath
        );
        return entity;
    }
     
    /**
     * Overwrites every field of an existing bean from the same columns, in the same order as the
     * constructing readEntity.
     */
    @Override
    public void readEntity(Cursor cursor, RozAdBean entity, int offset) {
        entity.setAdId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setActType(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAdType(cursor.getInt(offset + 2));
        entity.setContent(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setLandingUrl(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setShowStyle(cursor.getInt(offset + 5));
        entity.setShowType(cursor.getInt(offset + 6));
        entity.setShowTime(cursor.getInt(offset + 7));
        entity.setStartTime(cursor.getLong(offset + 8));
        entity.setEndTime(cursor.getLong(offset + 9));
        entity.setShowPosition(cursor.getInt(offset + 10));
        entity.setImagePath(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
     }
    
    /**
     * Copies the new row id into the bean, so getKey and hasKey see the key from then on; for
     * example, an insert that gets row 7 leaves adId at 7.
     */
    @Override
    protected final Long updateKeyAfterInsert(RozAdBean entity, long rowId) {
        entity.setAdId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(RozAdBean entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getAdId();
        } else {
            return null;
        }
    }

    /**
     * Unlike getKey, this dereferences entity directly, so entity must not be null. A bean whose
     * adId is null counts as not yet stored.
     */
    @Override
    public boolean hasKey(RozAdBean entity) {
        return entity.getAdId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
