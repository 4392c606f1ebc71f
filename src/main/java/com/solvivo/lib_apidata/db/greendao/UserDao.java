/*
 * Stores User profiles in a ten-column SQLite table whose primary key is the text uid, through
 * greenDAO's AbstractDao. Each Properties ordinal n is cursor column offset + n and statement slot
 * n + 1. createTable, bindValues and both readEntity forms must list the columns in that same
 * order. Because the key is text, SQLite does not generate it: the caller must set uid before
 * inserting, and updateKeyAfterInsert simply returns it. The permissions list on User has no
 * column and is neither written nor read here.
 */
package com.solvivo.lib_apidata.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.solvivo.lib_apidata.entities.User;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Maps User rows to the USER table, keyed by column "UID".
 * Written by hand in the form of the generated DAOs.
 */
public class UserDao extends AbstractDao<User, String> {

    public static final String TABLENAME = "USER";

    public static class Properties {
        public final static Property Uid = new Property(0, String.class, "uid", true, "UID");
        public final static Property Pid = new Property(1, String.class, "pid", false, "PID");
        public final static Property Nickname = new Property(2, String.class, "nickname", false, "NICKNAME");
        public final static Property Avatar = new Property(3, String.class, "avatar", false, "AVATAR");
        public final static Property Description = new Property(4, String.class, "description", false, "DESCRIPTION");
        public final static Property Utype = new Property(5, String.class, "utype", false, "UTYPE");
        public final static Property PhoneAcc = new Property(6, String.class, "phoneAcc", false, "PHONE_ACC");
        public final static Property InviteCode = new Property(7, String.class, "inviteCode", false, "INVITE_CODE");
        public final static Property Name = new Property(8, String.class, "name", false, "NAME");
        /**
         * Follower is a primitive int, so unlike the text columns it can never be null, and its
         * column is NOT NULL.
         */
        public final static Property Follower = new Property(9, int.class, "follower", false, "FOLLOWER");
    }

    public UserDao(DaoConfig config) {
        super(config);
    }

    public UserDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // UID is TEXT PRIMARY KEY NOT NULL; a user whose uid is null is left unbound by bindValues
        // and so fails this constraint on insert.
        db.execSQL("CREATE TABLE " + constraint + "\"USER\" (" +
                "\"UID\" TEXT PRIMARY KEY NOT NULL ," +
                "\"PID\" TEXT ," +
                "\"NICKNAME\" TEXT ," +
                "\"AVATAR\" TEXT ," +
                "\"DESCRIPTION\" TEXT ," +
                "\"UTYPE\" TEXT ," +
                "\"PHONE_ACC\" TEXT ," +
                "\"INVITE_CODE\" TEXT ," +
                "\"NAME\" TEXT ," +
                "\"FOLLOWER\" INTEGER NOT NULL);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, User entity) {
        // Clearing resets every slot to NULL, so each null string below is stored as SQL NULL
        // rather than keeping a value bound for an earlier user.
        stmt.clearBindings();
        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(1, uid);
        }
        String pid = entity.getPid();
        if (pid != null) {
            stmt.bindString(2, pid);
        }
        String nickname = entity.getNickname();
        if (nickname != null) {
            stmt.bindString(3, nickname);
        }
        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(4, avatar);
        }
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(5, description);
        }
        String utype = entity.getUtype();
        if (utype != null) {
            stmt.bindString(6, utype);
        }
        String phoneAcc = entity.getPhoneAcc();
        if (phoneAcc != null) {
            stmt.bindString(7, phoneAcc);
        }
        String inviteCode = entity.getInviteCode();
        if (inviteCode != null) {
            stmt.bindString(8, inviteCode);
        }
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(9, name);
        }
        // Bound unconditionally because the int getter has no null case; a user created with the
        // no-argument constructor stores 0.
        stmt.bindLong(10, entity.getFollower());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, User entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public User readEntity(Cursor cursor, int offset) {
        // Arguments follow the constructor's order, which matches the column order: uid, pid,
        // nickname, avatar, description, utype, phoneAcc, inviteCode, name, follower.
        return new User(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0),
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3),
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4),
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5),
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6),
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7),
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8),
            cursor.getInt(offset + 9));
    }

    @Override
    public void readEntity(Cursor cursor, User entity, int offset) {
        // Refreshes an existing object in place; fields are overwritten from the cursor, and the
        // permissions list keeps whatever it held.
        entity.setUid(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setPid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setNickname(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAvatar(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setDescription(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setUtype(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setPhoneAcc(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setInviteCode(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setName(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        // No isNull check here because FOLLOWER is NOT NULL in the schema.
        entity.setFollower(cursor.getInt(offset + 9));
    }

    @Override
    protected final String updateKeyAfterInsert(User entity, long rowId) {
        // rowId is not used: the key is the text uid that the entity already carried into the
        // insert.
        return entity.getUid();
    }

    @Override
    public String getKey(User entity) {
        // For a null entity the key is null rather than an exception.
        return entity != null ? entity.getUid() : null;
    }

    @Override
    public boolean hasKey(User entity) {
        // Throws NullPointerException on a null entity; an empty uid string counts as having a
        // key.
        return entity.getUid() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // true lets the base class write cursor values into an existing User through the
        // three-argument readEntity.
        return true;
    }
}
