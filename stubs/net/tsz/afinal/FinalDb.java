// Stand-in for afinal's FinalDb (net.tsz.afinal, not served): stores plain entities in an SQLite
// database of the app. Table = the class name with '_' for '.'; one column per declared non-static
// field of type int/long/boolean/float/double (or boxed)/String; an int field "id" is the
// autoincrement primary key. Values always go in as bound parameters.
package net.tsz.afinal;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FinalDb {
    private static final String TAG = "FinalDb";
    private static final Map<String, SQLiteDatabase> OPEN = new HashMap<>();
    private final SQLiteDatabase db;
    private final boolean debug;

    private FinalDb(SQLiteDatabase db, boolean debug) {
        this.db = db;
        this.debug = debug;
    }

    // One open connection per database file, shared by every FinalDb made for it.
    public static synchronized FinalDb create(Context context, String dbName, boolean isDebug) {
        String path = context.getDatabasePath(dbName).getPath();
        SQLiteDatabase db = OPEN.get(path);
        if (db == null || !db.isOpen()) {
            db = context.openOrCreateDatabase(dbName, Context.MODE_PRIVATE, null);
            OPEN.put(path, db);
        }
        return new FinalDb(db, isDebug);
    }

    public void save(Object entity) {
        String table = table(entity.getClass());
        ContentValues values = values(entity, false);
        Field id = null;
        for (Field field : fields(entity.getClass())) if (isId(field)) id = field;
        // An unset id is left to the database, and the new row's id is written back.
        boolean newId = id != null && values.getAsInteger("id") == 0;
        if (newId) values.remove("id");
        long rowId = db.insert(table, null, values);
        if (debug) Log.d(TAG, "insert " + table + " " + values + " -> " + rowId);
        if (newId && rowId != -1) set(id, entity, (int) rowId);
    }

    public void update(Object entity, String strWhere) {
        String table = table(entity.getClass());
        int rows = db.update(table, values(entity, true), strWhere, null);
        if (debug) Log.d(TAG, "update " + table + " where" + strWhere + ": " + rows);
    }

    public <T> List<T> findAll(Class<T> clazz) {
        List<T> list = new ArrayList<>();
        try (Cursor cursor = db.query(table(clazz), null, null, null, null, null, null)) {
            while (cursor.moveToNext()) {
                T entity = clazz.getDeclaredConstructor().newInstance();
                for (Field field : fields(clazz)) {
                    int column = cursor.getColumnIndex(field.getName());
                    if (column < 0 || cursor.isNull(column)) continue;
                    Class<?> t = field.getType();
                    Object value;
                    if (t == int.class || t == Integer.class) value = cursor.getInt(column);
                    else if (t == long.class || t == Long.class) value = cursor.getLong(column);
                    else if (t == boolean.class || t == Boolean.class) value = cursor.getInt(column) != 0;
                    else if (t == float.class || t == Float.class) value = cursor.getFloat(column);
                    else if (t == double.class || t == Double.class) value = cursor.getDouble(column);
                    else value = cursor.getString(column);
                    set(field, entity, value);
                }
                list.add(entity);
            }
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("FinalDb: cannot make " + clazz.getName(), e);
        }
        return list;
    }

    public void deleteAll(Class<?> clazz) {
        db.delete(table(clazz), null, null);
    }

    // Makes the class's table when it is missing and gives its name.
    private String table(Class<?> clazz) {
        String table = clazz.getName().replace('.', '_');
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(table).append(" (");
        boolean first = true;
        for (Field field : fields(clazz)) {
            Class<?> t = field.getType();
            sql.append(first ? "" : ", ").append(field.getName());
            if (isId(field)) sql.append(" INTEGER PRIMARY KEY AUTOINCREMENT");
            else if (t == String.class) sql.append(" TEXT");
            else if (t == float.class || t == Float.class || t == double.class || t == Double.class) sql.append(" REAL");
            else sql.append(" INTEGER");
            first = false;
        }
        db.execSQL(sql.append(")").toString());
        return table;
    }

    private static ContentValues values(Object entity, boolean withoutId) {
        ContentValues values = new ContentValues();
        for (Field field : fields(entity.getClass())) {
            if (withoutId && isId(field)) continue;
            Object value = get(field, entity);
            String name = field.getName();
            if (value == null) values.putNull(name);
            else if (value instanceof Boolean) values.put(name, (Boolean) value ? 1 : 0);
            else if (value instanceof String) values.put(name, (String) value);
            else if (value instanceof Integer) values.put(name, (Integer) value);
            else if (value instanceof Long) values.put(name, (Long) value);
            else if (value instanceof Float) values.put(name, (Float) value);
            else values.put(name, (Double) value);
        }
        return values;
    }

    private static List<Field> fields(Class<?> clazz) {
        List<Field> fields = new ArrayList<>();
        for (Field field : clazz.getDeclaredFields()) {
            int mod = field.getModifiers();
            Class<?> t = field.getType();
            if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || field.isSynthetic()) continue;
            if (t.isPrimitive() && t != char.class && t != byte.class && t != short.class || t == String.class
                    || t == Integer.class || t == Long.class || t == Boolean.class || t == Float.class || t == Double.class) {
                field.setAccessible(true);
                fields.add(field);
            }
        }
        return fields;
    }

    private static boolean isId(Field field) {
        return field.getName().equals("id") && field.getType() == int.class;
    }

    private static Object get(Field field, Object entity) {
        try {
            return field.get(entity);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    private static void set(Field field, Object entity, Object value) {
        try {
            field.set(entity, value);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }
}
