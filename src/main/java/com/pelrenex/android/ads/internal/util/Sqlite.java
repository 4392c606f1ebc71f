/*
 * Maps the annotated model classes onto tables of one SQLite database and moves rows between them
 * by reflection. The Column and Table annotations give names and types, and getFields collects a
 * class's fields plus those of its direct superclass. That order drives table creation, inserts
 * and the positional matching in query. The single instance opens the database when the class
 * loads, so DeviceUtil's app context must already be set.
 */
package com.pelrenex.android.ads.internal.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.pelrenex.android.ads.internal.model.AdClickModel;
import com.pelrenex.android.ads.internal.model.AdModel;
import com.pelrenex.android.ads.internal.model.BaseModel;
import com.pelrenex.android.ads.internal.model.ReportModel;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public final class Sqlite extends SQLiteOpenHelper {

    private static final Sqlite instance = new Sqlite(DeviceUtil.getAppContext());

    private final SQLiteDatabase writableDb;
    private final SQLiteDatabase readableDb;

    private Sqlite(Context context) {
        // Opening the database here runs onCreate on first use, or onUpgrade when the stored
        // version is lower than this one.
        super(context, "adsdk.db", null, 112);
        writableDb = super.getWritableDatabase();
        readableDb = super.getReadableDatabase();
    }

    public static Sqlite getInstance() {
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        createTable(db, AdModel.class);
        createTable(db, ReportModel.class);
        createTable(db, AdClickModel.class);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        dropTable(db, AdModel.class);
        dropTable(db, ReportModel.class);
        dropTable(db, AdClickModel.class);
        onCreate(db);
    }

    public final SQLiteDatabase getWritableDb() {
        return writableDb;
    }

    public void insert(BaseModel model) {

        String tableName = model.getClass().getAnnotation(Table.class).tableName();

        ContentValues cv = null;
        try {
            cv = toContentValues(model);
        } catch (IllegalAccessException ignored) {
        }

        writableDb.insert(tableName, null, cv);
    }

    /**
     * where is a raw SQL condition with no bound arguments; null deletes every row of the table.
     */
    public void delete(Class<? extends BaseModel> clazz, String where) {
        String tableName = clazz.getAnnotation(Table.class).tableName();
        writableDb.delete(tableName, where, null);
    }

    // Maps each result row onto a new instance, pairing the i-th column with the i-th declared field.
    @NonNull
    public <M> List<M> query(Class<M> clazz, String sql) {

        Cursor cursor = readableDb.rawQuery(sql, null);
        int colsCount = cursor.getColumnCount();
        Field[] fields = getFields(clazz);

        List<M> list = new ArrayList<>();
        try {
            M model;
            while (cursor.moveToNext()) {
                model = clazz.newInstance();
                // Result columns are matched to fields by position, so the SELECT must list
                // columns in getFields order and no more columns than the class has fields, and a
                // name mismatch leaves that field at its default. Example for AdClickModel,
                // assuming getDeclaredFields follows declaration order: "SELECT adid, apid, pkg,
                // ctime" fills all four fields, while "SELECT pkg, adid" fills none.
                for (int i = 0; i < colsCount; i++) {
                    Class<?> type = fields[i].getType();
                    String colName = cursor.getColumnName(i);
                    Column column = fields[i].getAnnotation(Column.class);
                    if (column != null && TextUtils.equals(colName, column.name())) {
                        fields[i].setAccessible(true);
                        if (type == int.class || type == Integer.class) {
                            fields[i].set(model, cursor.getInt(i));
                        } else if (type == long.class || type == Long.class) {
                            fields[i].set(model, cursor.getLong(i));
                        } else if (type == boolean.class || type == Boolean.class) {
                            // Booleans were written through ContentValues as 1 or 0, so only 1
                            // reads back as true.
                            fields[i].set(model, cursor.getInt(i) == 1);
                        } else {
                            fields[i].set(model, cursor.getString(i));
                        }
                        fields[i].setAccessible(false);
                    }
                }
                list.add(model);
            }
        } catch (IllegalAccessException | InstantiationException ignored) {
        } finally {
            cursor.close();
        }
        return list;
    }

    @Nullable
    public <M> M queryFirst(Class<M> clazz, String sql) {
        List<M> list = query(clazz, sql);
        return list.isEmpty() ? null : list.get(0);
    }

    private void createTable(SQLiteDatabase db, Class<? extends BaseModel> clazz) {
        String tableName = clazz.getAnnotation(Table.class).tableName();
        StringBuilder builder = new StringBuilder(String.format("CREATE TABLE IF NOT EXISTS %s (", tableName));
        Field[] fields = getFields(clazz);
        Column column;
        for (Field f : fields) {
            column = f.getAnnotation(Column.class);
            if (column == null) {
                continue;
            }
            // Example: AdModel yields "adid TEXT NOT NULL," and so on, with big_img_url the only
            // column left nullable.
            builder.append(String.format("%s %s", column.name(), column.type()));
            if (!column.nullable()) {
                builder.append(" NOT NULL");
            }
            builder.append(",");
        }
        // Removes the comma after the last column, which assumes the class has at least one
        // annotated field.
        builder.deleteCharAt(builder.length() - 1).append(")");
        db.execSQL(builder.toString());
    }

    private void dropTable(SQLiteDatabase db, Class<? extends BaseModel> clazz) {
        String tableName = clazz.getAnnotation(Table.class).tableName();
        db.execSQL(String.format("DROP TABLE IF EXISTS %s", tableName));
    }

    private ContentValues toContentValues(BaseModel model) throws IllegalAccessException {

        Field[] fields = getFields(model.getClass());
        ContentValues values = new ContentValues();
        Column column;
        Class<?> type;
        for (Field field : fields) {
            type = field.getType();
            column = field.getAnnotation(Column.class);
            if (column == null) {
                continue;
            }
            field.setAccessible(true);
            if (type == int.class || type == Integer.class) {
                // Field.get boxes primitive values, so these casts match the field types checked
                // above.
                values.put(column.name(), (Integer) field.get(model));
            } else if (type == long.class || type == Long.class) {
                values.put(column.name(), (Long) field.get(model));
            } else if (type == boolean.class || type == Boolean.class) {
                values.put(column.name(), (Boolean) field.get(model));
            } else {
                // Every other type is cast to String, so a non-String annotated field would throw
                // ClassCastException here.
                values.put(column.name(), (String) field.get(model));
            }
            field.setAccessible(false);
        }
        return values;
    }

    // Declared fields of the class followed by those of its direct superclass.
    private Field[] getFields(Class<?> cls) {
        // Only one superclass level is read, so fields of a deeper ancestor, such as BaseModel
        // under a ReportModel subclass, are skipped.
        Field[] fields1 = cls.getDeclaredFields();
        Field[] fields2 = cls.getSuperclass().getDeclaredFields();

        Field[] fields = new Field[fields1.length + fields2.length];
        System.arraycopy(fields1, 0, fields, 0, fields1.length);
        System.arraycopy(fields2, 0, fields, fields1.length, fields2.length);
        return fields;
    }

    @Keep
    public enum DataType {
        INTEGER,
        TEXT,
    }

    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.FIELD)
    public @interface Column {
        String name();

        DataType type();

        /**
         * Columns default to NOT NULL; only fields that set nullable = true accept null.
         */
        boolean nullable() default false;
    }

    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.TYPE)
    public @interface Table {
        String tableName();
    }
}
