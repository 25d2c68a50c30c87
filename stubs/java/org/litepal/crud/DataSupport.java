// A small replacement for the LitePal database library's DataSupport, written for this app's
// callers: a model class extends it and is kept in a SQLite table named after the class, one
// column per field (String, numbers, boolean), made on first use. save(), where(...).find(Class)
// and updateAll(...); condition values are always bound as parameters.
package org.litepal.crud;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.LitePal;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Unlike LitePal, which makes its tables from litepal.xml and upgrades them when the version there
 * rises, this stub makes each table on first use and never alters it. A field added to a model
 * later therefore has no column: find skips it and save can fail. Date fields and fields linking
 * to other models, which LitePal stores, are left out here because sqlType gives them no column
 * type.
 */
public class DataSupport {

    /** Row id once saved or found. */
    private long baseObjId;

    /** Conditions: a where clause with ? placeholders, then one value per placeholder. */
    public static Query where(String... conditions) {
        return new Query(conditions);
    }

    public static class Query {
        private final String[] conditions;

        Query(String[] conditions) {
            this.conditions = conditions;
        }

        public <T> List<T> find(Class<T> modelClass) {
            SQLiteDatabase db = table(modelClass);
            List<T> result = new ArrayList<>();
            Cursor cursor = db.query(tableName(modelClass), null, selection(conditions),
                    selectionArgs(conditions), null, null, "id");
            try {
                while (cursor.moveToNext()) {
                    T model = newInstance(modelClass);
                    ((DataSupport) model).baseObjId = cursor.getLong(cursor.getColumnIndex("id"));
                    for (Field field : fields(modelClass)) {
                        int index = cursor.getColumnIndex(field.getName());
                        if (index >= 0 && !cursor.isNull(index)) field.set(model, read(cursor, index, field.getType()));
                    }
                    result.add(model);
                }
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            } finally {
                cursor.close();
            }
            return result;
        }
    }

    /** Inserts this object, or updates its row when it was saved or found before. */
    public boolean save() {
        SQLiteDatabase db = table(getClass());
        ContentValues values = values(false);
        if (baseObjId > 0) {
            return db.update(tableName(getClass()), values, "id = ?", new String[]{String.valueOf(baseObjId)}) > 0;
        }
        long id = db.insert(tableName(getClass()), null, values);
        if (id == -1) return false;
        baseObjId = id;
        return true;
    }

    /** Writes the fields that hold a value (not null, 0 or false) into every row matching the conditions. */
    public int updateAll(String... conditions) {
        SQLiteDatabase db = table(getClass());
        ContentValues values = values(true);
        if (values.size() == 0) return 0;
        return db.update(tableName(getClass()), values, selection(conditions), selectionArgs(conditions));
    }

    private ContentValues values(boolean setOnly) {
        ContentValues values = new ContentValues();
        try {
            for (Field field : fields(getClass())) {
                Object value = field.get(this);
                if (setOnly && (value == null || value.equals(0) || value.equals(0L) || value.equals(0f)
                        || value.equals(0d) || Boolean.FALSE.equals(value))) {
                    continue;
                }
                if (value == null) values.putNull(field.getName());
                else if (value instanceof Boolean) values.put(field.getName(), (Boolean) value ? 1 : 0);
                else if (value instanceof byte[]) values.put(field.getName(), (byte[]) value);
                else values.put(field.getName(), value.toString());
            }
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
        return values;
    }

    private static String selection(String[] conditions) {
        return conditions == null || conditions.length == 0 ? null : conditions[0];
    }

    private static String[] selectionArgs(String[] conditions) {
        return conditions == null || conditions.length < 2 ? null : Arrays.copyOfRange(conditions, 1, conditions.length);
    }

    private static String tableName(Class<?> modelClass) {
        return modelClass.getSimpleName().toLowerCase();
    }

    /** The fields kept as columns: the model's own, not static or transient, not its id. */
    private static List<Field> fields(Class<?> modelClass) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = modelClass; c != DataSupport.class && c != null; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || field.isSynthetic()
                        || field.getName().equalsIgnoreCase("id") || sqlType(field.getType()) == null) {
                    continue;
                }
                field.setAccessible(true);
                fields.add(field);
            }
        }
        return fields;
    }

    private static String sqlType(Class<?> type) {
        if (type == String.class || type == char.class || type == Character.class) return "TEXT";
        if (type == int.class || type == Integer.class || type == long.class || type == Long.class
                || type == short.class || type == Short.class || type == byte.class || type == Byte.class
                || type == boolean.class || type == Boolean.class) return "INTEGER";
        if (type == float.class || type == Float.class || type == double.class || type == Double.class) return "REAL";
        if (type == byte[].class) return "BLOB";
        return null;
    }

    private static Object read(Cursor cursor, int index, Class<?> type) {
        if (type == String.class) return cursor.getString(index);
        if (type == char.class || type == Character.class) return cursor.getString(index).charAt(0);
        if (type == int.class || type == Integer.class) return cursor.getInt(index);
        if (type == long.class || type == Long.class) return cursor.getLong(index);
        if (type == short.class || type == Short.class) return cursor.getShort(index);
        if (type == byte.class || type == Byte.class) return (byte) cursor.getInt(index);
        if (type == boolean.class || type == Boolean.class) return cursor.getInt(index) != 0;
        if (type == float.class || type == Float.class) return cursor.getFloat(index);
        if (type == double.class || type == Double.class) return cursor.getDouble(index);
        return cursor.getBlob(index);
    }

    private static <T> T newInstance(Class<T> modelClass) {
        try {
            java.lang.reflect.Constructor<T> constructor = modelClass.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (Exception e) {
            throw new RuntimeException(modelClass + " needs a constructor without arguments", e);
        }
    }

    /** The database, with the model's table made if it is not there yet. */
    private static SQLiteDatabase table(Class<?> modelClass) {
        SQLiteDatabase db = LitePal.getDatabase();
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(tableName(modelClass))
                .append(" (id INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Field field : fields(modelClass)) {
            sql.append(", ").append(field.getName()).append(' ').append(sqlType(field.getType()));
        }
        db.execSQL(sql.append(')').toString());
        return db;
    }
}
