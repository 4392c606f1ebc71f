/*
 * Rebuilds each given DAO's table in the DAO's current column layout while keeping its rows. For
 * each DAO it probes the existing columns, renames the old table to a "_TEMP" copy, runs the DAO's
 * static createTable, then copies shared columns back and drops the copy. Columns that exist only
 * in the old table are lost. Tables are handled one at a time in argument order, so a failure
 * partway leaves earlier tables already migrated.
 */
package com.solvivo.lib_apidata.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Moves the given DAOs' tables to the current schema and keeps their rows: each table is copied
 * aside, made anew by its DAO, and the columns that both have are copied back. A new NOT NULL
 * number column gets 0, a new text column NULL.
 */
public class MigrationHelper {

    @SafeVarargs
    public static void migrate(SQLiteDatabase sqliteDb, Class<? extends AbstractDao<?, ?>>... daoClasses) {
        Database db = new StandardDatabase(sqliteDb);
        for (Class<? extends AbstractDao<?, ?>> daoClass : daoClasses) {
            // DaoConfig takes the table name from the DAO class itself, so the DAO's TABLENAME
            // decides which table is moved.
            String table = new DaoConfig(db, daoClass).tablename;
            // An empty list means the table is missing, or that probing it failed. In that case
            // nothing is renamed and the table is only created.
            List<String> oldColumns = columns(db, table);
            if (!oldColumns.isEmpty()) {
                // Clearing any existing "_TEMP" table first keeps the rename below from failing on
                // a name clash.
                db.execSQL("DROP TABLE IF EXISTS \"" + table + "_TEMP\"");
                // The rename has to come before createTable. Otherwise createTable, called with
                // ifNotExists true, would find the old table and leave it unchanged.
                db.execSQL("ALTER TABLE \"" + table + "\" RENAME TO \"" + table + "_TEMP\"");
            }
            try {
                // createTable is static, so it is invoked with a null receiver. If it fails, the
                // old rows stay in the "_TEMP" table.
                daoClass.getMethod("createTable", Database.class, boolean.class).invoke(null, db, true);
            } catch (Exception e) {
                throw new IllegalStateException("cannot create " + table, e);
            }
            if (oldColumns.isEmpty()) {
                continue;
            }
            StringBuilder into = new StringBuilder();
            StringBuilder select = new StringBuilder();
            // The column lists are built from the DAO's Properties order. Take old columns _id and
            // NAME and new properties _id, NAME and POSITION (int). The copy becomes INSERT INTO
            // "T" ("_id","NAME","POSITION") SELECT "_id","NAME",0 FROM "T_TEMP".
            for (Property property : new DaoConfig(db, daoClass).properties) {
                String column = "\"" + property.columnName + "\"";
                into.append(into.length() > 0 ? "," : "").append(column);
                select.append(select.length() > 0 ? "," : "");
                // The match is an exact, case-sensitive string comparison against the old cursor's
                // column names.
                if (oldColumns.contains(property.columnName)) {
                    select.append(column);
                } else {
                    // The fill value follows the Java type, not the SQL type. A Long id or a
                    // String gets NULL, while int and boolean get 0.
                    select.append(property.type.isPrimitive() ? "0" : "NULL");
                }
            }
            db.execSQL("INSERT INTO \"" + table + "\" (" + into + ") SELECT " + select + " FROM \"" + table + "_TEMP\"");
            db.execSQL("DROP TABLE \"" + table + "_TEMP\"");
        }
    }

    private static List<String> columns(Database db, String table) {
        // LIMIT 0 returns no rows but still reports the column names. A missing table makes
        // rawQuery throw, and the catch turns that into an empty list.
        try (Cursor cursor = db.rawQuery("SELECT * FROM \"" + table + "\" LIMIT 0", null)) {
            return new ArrayList<>(Arrays.asList(cursor.getColumnNames()));
        } catch (Exception e) {
            return new ArrayList<>();
        }
    }
}
