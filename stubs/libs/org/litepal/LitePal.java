// Stand-in for LitePal (org.litepal, not served by any registry): only what this app calls.
package org.litepal;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import org.litepal.crud.LitePalSupport;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * Models stored in Android SQLite ("litepal.db"). A class's table (its simple name, lower case) is
 * created on first use: "id" INTEGER PRIMARY KEY AUTOINCREMENT plus one column per field.
 */
public class LitePal {
    private static Context context;
    private static SQLiteOpenHelper helper;
    private static final Set<String> tables = new HashSet<>();

    public static synchronized void initialize(Context ctx) {
        Context app = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        if (app == context) return;
        if (helper != null) helper.close();
        helper = null;
        tables.clear();
        context = app;
    }

    public static FluentQuery limit(int value) {
        return new FluentQuery().limit(value);
    }

    /** Deletes every row of the class's table and returns their count. */
    public static int deleteAll(Class<?> modelClass) {
        return db().delete(table(modelClass), "1", null);
    }

    /** Used by LitePalSupport.save(). */
    public static boolean save(LitePalSupport model) {
        try {
            String table = table(model.getClass());
            ContentValues cv = new ContentValues();
            for (Field f : columns(model.getClass())) {
                Object v = f.get(model);
                String k = f.getName();
                if (v == null) cv.putNull(k);
                else if (v instanceof String) cv.put(k, (String) v);
                else if (v instanceof Boolean) cv.put(k, (Boolean) v ? 1 : 0);
                else if (v instanceof Float || v instanceof Double) cv.put(k, ((Number) v).doubleValue());
                else cv.put(k, ((Number) v).longValue());
            }
            Field idField = idField();
            long id = idField.getLong(model);
            if (id > 0 && db().update(table, cv, "id = ?", new String[]{String.valueOf(id)}) > 0) return true;
            id = db().insert(table, null, cv);
            if (id == -1) return false;
            idField.setLong(model, id);
            return true;
        } catch (IllegalAccessException | RuntimeException e) {
            return false;
        }
    }

    static <T> List<T> find(Class<T> modelClass, String order, int limit) {
        List<Field> cols = columns(modelClass);
        List<T> out = new ArrayList<>();
        Cursor c = db().query(table(modelClass), null, null, null, null, null, order,
                limit < 0 ? null : Integer.toString(limit));
        try {
            while (c.moveToNext()) {
                T obj = modelClass.getDeclaredConstructor().newInstance();
                for (Field f : cols) {
                    int i = c.getColumnIndex(f.getName());
                    if (i >= 0 && !c.isNull(i)) f.set(obj, read(c, i, f.getType()));
                }
                if (obj instanceof LitePalSupport) idField().setLong(obj, c.getLong(c.getColumnIndexOrThrow("id")));
                out.add(obj);
            }
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("cannot read " + modelClass.getName(), e);
        } finally {
            c.close();
        }
        return out;
    }

    private static Object read(Cursor c, int i, Class<?> t) {
        if (t == String.class) return c.getString(i);
        if (t == int.class || t == Integer.class) return c.getInt(i);
        if (t == long.class || t == Long.class) return c.getLong(i);
        if (t == short.class || t == Short.class) return c.getShort(i);
        if (t == boolean.class || t == Boolean.class) return c.getLong(i) != 0;
        if (t == float.class || t == Float.class) return c.getFloat(i);
        return c.getDouble(i);
    }

    private static synchronized SQLiteDatabase db() {
        if (context == null) throw new IllegalStateException("LitePal.initialize(context) was not called");
        if (helper == null) {
            // The name is fixed and version 1 has no upgrade steps in this stub, unlike LitePal,
            // which takes the database name, version and model list from litepal.xml.
            helper = new SQLiteOpenHelper(context, "litepal.db", null, 1) {
                @Override public void onCreate(SQLiteDatabase db) { }
                @Override public void onUpgrade(SQLiteDatabase db, int from, int to) { }
            };
        }
        return helper.getWritableDatabase();
    }

    /** The class's quoted table name, creating the table if this run hasn't yet. */
    private static synchronized String table(Class<?> modelClass) {
        String name = "\"" + modelClass.getSimpleName().toLowerCase(Locale.ROOT) + "\"";
        // Tables are made lazily per class in this stub, unlike LitePal, which creates the tables
        // of every class listed in litepal.xml when it first opens the database.
        if (!tables.contains(name)) {
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(name)
                    .append(" (id INTEGER PRIMARY KEY AUTOINCREMENT");
            for (Field f : columns(modelClass)) sql.append(", ").append(f.getName()).append(' ').append(type(f.getType()));
            db().execSQL(sql.append(')').toString());
            tables.add(name);
        }
        return name;
    }

    /** Non-static, non-transient fields of a supported type, up to LitePalSupport; "id" is the base's. */
    private static List<Field> columns(Class<?> modelClass) {
        List<Field> out = new ArrayList<>();
        for (Class<?> k = modelClass; k != null && k != Object.class && k != LitePalSupport.class; k = k.getSuperclass()) {
            for (Field f : k.getDeclaredFields()) {
                int m = f.getModifiers();
                if (Modifier.isStatic(m) || Modifier.isTransient(m) || f.isSynthetic()
                        || type(f.getType()) == null || f.getName().equalsIgnoreCase("id")) continue;
                f.setAccessible(true);
                out.add(f);
            }
        }
        return out;
    }

    /**
     * Only text, whole-number, boolean and floating fields become columns in this stub; LitePal
     * also stores types such as Date and byte[], which are skipped here.
     */
    private static String type(Class<?> t) {
        if (t == String.class) return "TEXT";
        if (t == int.class || t == Integer.class || t == long.class || t == Long.class || t == short.class
                || t == Short.class || t == boolean.class || t == Boolean.class) return "INTEGER";
        if (t == float.class || t == Float.class || t == double.class || t == Double.class) return "REAL";
        return null;
    }

    private static Field idField() {
        try {
            Field f = LitePalSupport.class.getDeclaredField("id");
            f.setAccessible(true);
            return f;
        } catch (NoSuchFieldException e) {
            throw new IllegalStateException(e);
        }
    }
}
