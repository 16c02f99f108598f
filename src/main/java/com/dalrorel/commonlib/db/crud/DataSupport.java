/*
 * Maps model objects to SQLite rows through reflection, with one helper and one set of created
 * tables shared by all models. initialize must run before any other call, since every operation
 * goes through database(), which needs the helper and creates a model's table on its first use.
 * values() turns an object's fields into column values for save and updateAll, and query() does
 * the reverse for reads. baseObjId ties a saved or loaded object to its row, so a later save
 * updates that row instead of inserting a new one.
 */
package com.dalrorel.commonlib.db.crud;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * A small ORM base: one SQLite table per model class, named after the class, with an id column and
 * a column for each String or Date field of the model. Conditions are SQL with ? values bound as
 * parameters, e.g. where("url = ?", url).
 */
public class DataSupport {

    /**
     * Null until initialize runs, so any earlier query, save or delete fails with a
     * NullPointerException.
     */
    private static SQLiteOpenHelper helper;
    /**
     * Names of tables already created in this process, so the CREATE statement runs once per model
     * class rather than once per call.
     */
    private static final Set<String> tables = new HashSet<String>();

    /** The row of this object once it is saved or loaded; 0 before. */
    private long baseObjId;

    /**
     * Gives the database its Context; the Application calls this once at start.
     */
    public static synchronized void initialize(Context context) {
        // Version 1 with empty onCreate and onUpgrade, because tables are created lazily in
        // database() instead.
        helper = new SQLiteOpenHelper(context.getApplicationContext(), "orange.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        // A new helper may point at a fresh database, so the created-table record is reset and the
        // CREATE statements run again.
        tables.clear();
    }

    public static ClusterQuery where(String... conditions) {
        return new ClusterQuery(conditions);
    }

    public static <T> T findFirst(Class<T> modelClass) {
        // No conditions and a limit of "1", with rows ordered by id, so this yields the row with
        // the lowest id, or null on an empty table.
        List<T> rows = query(modelClass, new String[0], "1");
        return rows.isEmpty() ? null : rows.get(0);
    }

    public static int deleteAll(Class<?> modelClass) {
        // A null where clause deletes every row; the return value is the number of rows removed.
        return database(modelClass).delete(table(modelClass), null, null);
    }

    /**
     * Inserts this object the first time, and afterwards updates the same row.
     */
    public synchronized boolean save() {
        SQLiteDatabase db = database(getClass());
        ContentValues values = values();
        // The update matches 0 rows when the stored row was deleted, so control falls through to
        // insert. For example, an object with id 7 whose row is gone gets a new row and a new
        // baseObjId.
        if (baseObjId > 0
                && db.update(table(getClass()), values, "id = ?", new String[] {String.valueOf(baseObjId)}) > 0) {
            return true;
        }
        // insert returns -1 on failure, which leaves baseObjId at -1 and makes save return false.
        baseObjId = db.insert(table(getClass()), null, values);
        return baseObjId > 0;
    }

    /**
     * Writes this object's fields that are set into every row that matches the conditions.
     */
    public int updateAll(String... conditions) {
        // The first condition is the where clause and the rest are its bound values. Columns for
        // null fields are left untouched, and the return value is the count of rows changed.
        return database(getClass()).update(table(getClass()), values(), selection(conditions), arguments(conditions));
    }

    /**
     * Carries the where clause and its values from where() to find().
     */
    public static class ClusterQuery {
        private final String[] conditions;

        ClusterQuery(String[] conditions) {
            this.conditions = conditions;
        }

        public <T> List<T> find(Class<T> modelClass) {
            return query(modelClass, conditions, null);
        }
    }

    /**
     * Dates go in as epoch milliseconds and Strings as text. Null fields are omitted, so an insert
     * leaves those columns NULL and an update leaves them as they are.
     */
    private ContentValues values() {
        ContentValues values = new ContentValues();
        try {
            for (Field field : fields(getClass())) {
                Object value = field.get(this);
                if (value instanceof Date) {
                    values.put(field.getName(), ((Date) value).getTime());
                } else if (value != null) {
                    values.put(field.getName(), (String) value);
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return values;
    }

    private static <T> List<T> query(Class<T> modelClass, String[] conditions, String limit) {
        List<T> rows = new ArrayList<T>();
        // Ordered by id, so rows come back in the order they were inserted.
        Cursor cursor = database(modelClass).query(table(modelClass), null, selection(conditions),
                arguments(conditions), null, null, "id", limit);
        try {
            while (cursor.moveToNext()) {
                // Each model needs an accessible no-argument constructor. Any reflective failure
                // surfaces as an IllegalStateException, and the cursor is still closed in the
                // finally block.
                T row = modelClass.newInstance();
                ((DataSupport) row).baseObjId = cursor.getLong(cursor.getColumnIndex("id"));
                for (Field field : fields(modelClass)) {
                    int column = cursor.getColumnIndex(field.getName());
                    if (cursor.isNull(column)) {
                        field.set(row, null);
                    } else if (field.getType() == Date.class) {
                        // The inverse of values(): the stored milliseconds become a Date again.
                        field.set(row, new Date(cursor.getLong(column)));
                    } else {
                        field.set(row, cursor.getString(column));
                    }
                }
                rows.add(row);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        } finally {
            cursor.close();
        }
        return rows;
    }

    /**
     * Walks from the model up to, but not including, DataSupport, so inherited model fields count
     * and baseObjId does not. The model class must therefore extend DataSupport. Only non-static,
     * non-transient String and Date fields are kept.
     */
    private static List<Field> fields(Class<?> modelClass) {
        List<Field> fields = new ArrayList<Field>();
        for (Class<?> c = modelClass; c != DataSupport.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (!Modifier.isStatic(modifiers) && !Modifier.isTransient(modifiers)
                        && (field.getType() == String.class || field.getType() == Date.class)) {
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
        }
        return fields;
    }

    /**
     * Synchronized so two threads cannot both see a table as new and issue its CREATE statement
     * together.
     */
    private static synchronized SQLiteDatabase database(Class<?> modelClass) {
        SQLiteDatabase db = helper.getWritableDatabase();
        String table = table(modelClass);
        if (tables.add(table)) {
            // For JsonCache this builds "CREATE TABLE IF NOT EXISTS jsoncache (id INTEGER PRIMARY
            // KEY AUTOINCREMENT, url TEXT, content TEXT, dateTime INTEGER, md5 TEXT)", with the
            // field columns in reflection order.
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(table)
                    .append(" (id INTEGER PRIMARY KEY AUTOINCREMENT");
            for (Field field : fields(modelClass)) {
                sql.append(", ").append(field.getName()).append(field.getType() == Date.class ? " INTEGER" : " TEXT");
            }
            db.execSQL(sql.append(")").toString());
        }
        return db;
    }

    private static String table(Class<?> modelClass) {
        // Locale.US keeps the lowercasing the same on every device locale, so "JsonCache" always
        // maps to "jsoncache".
        return modelClass.getSimpleName().toLowerCase(Locale.US);
    }

    private static String selection(String[] conditions) {
        // Empty conditions give a null selection, which matches every row.
        return conditions.length > 0 ? conditions[0] : null;
    }

    /**
     * where("url = ?", u) gives the arguments [u]; a single condition with no values gives null.
     */
    private static String[] arguments(String[] conditions) {
        return conditions.length > 1 ? Arrays.copyOfRange(conditions, 1, conditions.length) : null;
    }
}
