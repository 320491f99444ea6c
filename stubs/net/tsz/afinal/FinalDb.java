// Stand-in for afinal's FinalDb (net.tsz.afinal, not served): stores plain entities in an SQLite
// database of the app. Table = the class name with '_' for '.'; one column per declared non-static
// field of type int/long/boolean/float/double/String; an int field "id" is the autoincrement
// primary key. Values always go in as bound parameters.
package net.tsz.afinal;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FinalDb {
    private static final Map<String, SQLiteDatabase> OPEN = new HashMap<>();
    private static final List<Class<?>> TYPES = Arrays.<Class<?>>asList(int.class, long.class, boolean.class,
            float.class, double.class, String.class);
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

    /**
     * Writes the new row id back into a zero int id, unlike the library's save, which leaves the
     * entity as it was; there saveBindId does this.
     */
    public void save(Object entity) {
        ContentValues values = values(entity, false);
        Field id = null;
        // Only an int field named id is the key, where the library also takes a field marked with
        // its @Id annotation or named _id.
        for (Field field : fields(entity.getClass())) if (isId(field)) id = field;
        // An unset id is left to the database, and the new row's id is written back.
        boolean newId = id != null && (Integer) get(id, entity) == 0;
        if (newId) values.remove("id");
        long rowId = db.insert(table(entity.getClass()), null, values);
        log("insert", values + " -> " + rowId);
        if (newId && rowId != -1) set(id, entity, (int) rowId);
    }

    public void update(Object entity, String strWhere) {
        int rows = db.update(table(entity.getClass()), values(entity, true), strWhere, null);
        log("update", "where" + strWhere + ": " + rows);
    }

    public <T> List<T> findAll(Class<T> clazz) {
        List<T> list = new ArrayList<>();
        try (Cursor cursor = db.query(table(clazz), null, null, null, null, null, null)) {
            while (cursor.moveToNext()) {
                T entity = clazz.getDeclaredConstructor().newInstance();
                for (Field field : fields(clazz)) {
                    int i = cursor.getColumnIndex(field.getName());
                    if (i < 0 || cursor.isNull(i)) continue;
                    Class<?> t = field.getType();
                    Object value;
                    if (t == int.class) value = cursor.getInt(i);
                    else if (t == long.class) value = cursor.getLong(i);
                    else if (t == boolean.class) value = cursor.getInt(i) != 0;
                    else if (t == float.class) value = cursor.getFloat(i);
                    else if (t == double.class) value = cursor.getDouble(i);
                    else value = cursor.getString(i);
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
        log("delete", db.delete(table(clazz), null, null) + " rows");
    }

    // Makes the class's table when it is missing and gives its name.
    private String table(Class<?> clazz) {
        // Matches the library's default name, but no @Table annotation can override it here.
        String table = clazz.getName().replace('.', '_');
        StringBuilder sql = new StringBuilder();
        for (Field field : fields(clazz)) {
            Class<?> t = field.getType();
            sql.append(sql.length() == 0 ? "" : ", ").append(field.getName()).append(isId(field) ? " INTEGER PRIMARY KEY AUTOINCREMENT"
                    : t == String.class ? " TEXT" : t == float.class || t == double.class ? " REAL" : " INTEGER");
        }
        db.execSQL("CREATE TABLE IF NOT EXISTS " + table + " (" + sql + ")");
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
            else if (value instanceof Integer || value instanceof Long) values.put(name, ((Number) value).longValue());
            else if (value instanceof Number) values.put(name, ((Number) value).doubleValue());
            else values.put(name, (String) value);
        }
        return values;
    }

    private static List<Field> fields(Class<?> clazz) {
        List<Field> fields = new ArrayList<>();
        for (Field field : clazz.getDeclaredFields()) {
            int mod = field.getModifiers();
            // Fields of other types, such as java.util.Date, are never stored here, unlike the
            // library, which maps dates too; the transient modifier stands in for the library's
            // @Transient annotation.
            if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || !TYPES.contains(field.getType())) continue;
            field.setAccessible(true);
            fields.add(field);
        }
        return fields;
    }

    private static boolean isId(Field field) {
        return field.getName().equals("id") && field.getType() == int.class;
    }

    private void log(String what, String detail) {
        if (debug) Log.d("FinalDb", what + " " + detail);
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
