package com.ixmerel.tools.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ixmerel.tools.db.sql.Selector;
import com.ixmerel.tools.exception.DbException;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

/**
 * Keeps entities in SQLite: one table per class, named after it, one column per field (a field
 * added later gets its column when the table is next used).
 * The id is the field named "id", or else the first field.
 */
public class DbManager {
    private static final HashMap<String, DbManager> managers = new HashMap<String, DbManager>();
    private final SQLiteDatabase db;

    private DbManager(SQLiteDatabase db) {
        this.db = db;
    }

    public static DbManager create(Context context) {
        return create(context, "ixmerel.db");
    }

    public static synchronized DbManager create(Context context, String dbName) {
        String path = context.getDatabasePath(dbName).getPath();
        DbManager manager = managers.get(path);
        if (manager == null) {
            manager = new DbManager(context.getApplicationContext().openOrCreateDatabase(dbName, Context.MODE_PRIVATE, null));
            managers.put(path, manager);
        }
        return manager;
    }

    public synchronized <T> T findById(Class<T> entityType, Object id) throws DbException {
        try {
            createTableIfNotExist(entityType);
            Field idField = idField(entityType);
            Cursor cursor = db.query(entityType.getSimpleName(), null, idField.getName() + "=?",
                    new String[]{String.valueOf(id)}, null, null, null);
            try {
                return cursor.moveToFirst() ? read(entityType, cursor) : null;
            } finally {
                cursor.close();
            }
        } catch (Exception e) {
            throw new DbException(e);
        }
    }

    /** Inserts the entity, or replaces the one with the same id. */
    public synchronized void save(Object entity) throws DbException {
        try {
            createTableIfNotExist(entity.getClass());
            db.insertWithOnConflict(entity.getClass().getSimpleName(), null, values(entity), SQLiteDatabase.CONFLICT_REPLACE);
        } catch (Exception e) {
            throw new DbException(e);
        }
    }

    public synchronized <T> List<T> findAll(Class<T> entityType) throws DbException {
        return query(entityType, null);
    }

    public synchronized List<?> findAllBy(Selector selector) throws DbException {
        return query(selector.getEntityType(), selector.getOrderBy());
    }

    private <T> List<T> query(Class<T> entityType, String orderBy) throws DbException {
        try {
            createTableIfNotExist(entityType);
            List<T> list = new ArrayList<T>();
            Cursor cursor = db.query(entityType.getSimpleName(), null, null, null, null, null, orderBy);
            try {
                while (cursor.moveToNext()) {
                    list.add(read(entityType, cursor));
                }
            } finally {
                cursor.close();
            }
            return list;
        } catch (Exception e) {
            throw new DbException(e);
        }
    }

    public synchronized void saveAll(List<?> entities) throws DbException {
        for (Object entity : entities) {
            save(entity);
        }
    }

    /** Writes those columns of the stored entity with the same id. */
    public synchronized void update(Object entity, String... columns) throws DbException {
        try {
            createTableIfNotExist(entity.getClass());
            ContentValues all = values(entity), some = new ContentValues();
            for (String column : columns) {
                some.put(column, all.getAsString(column));
            }
            Field id = idField(entity.getClass());
            db.update(entity.getClass().getSimpleName(), some, id.getName() + "=?", new String[]{String.valueOf(id.get(entity))});
        } catch (Exception e) {
            throw new DbException(e);
        }
    }

    public synchronized void updateAll(List<?> entities, String[] columns) throws DbException {
        for (Object entity : entities) {
            update(entity, columns);
        }
    }

    public synchronized void delete(Object entity) throws DbException {
        try {
            createTableIfNotExist(entity.getClass());
            Field id = idField(entity.getClass());
            db.delete(entity.getClass().getSimpleName(), id.getName() + "=?", new String[]{String.valueOf(id.get(entity))});
        } catch (Exception e) {
            throw new DbException(e);
        }
    }

    public synchronized void deleteAll(Class<?> entityType) throws DbException {
        try {
            createTableIfNotExist(entityType);
            db.delete(entityType.getSimpleName(), null, null);
        } catch (Exception e) {
            throw new DbException(e);
        }
    }

    public synchronized void dropTable(Class<?> entityType) throws DbException {
        try {
            db.execSQL("DROP TABLE IF EXISTS " + entityType.getSimpleName());
        } catch (Exception e) {
            throw new DbException(e);
        }
    }

    public synchronized boolean tableIsExist(Class<?> entityType) throws DbException {
        try {
            Cursor cursor = db.rawQuery("SELECT name FROM sqlite_master WHERE type='table' AND name=?",
                    new String[]{entityType.getSimpleName()});
            try {
                return cursor.moveToFirst();
            } finally {
                cursor.close();
            }
        } catch (Exception e) {
            throw new DbException(e);
        }
    }

    public synchronized void createTableIfNotExist(Class<?> entityType) {
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS " + entityType.getSimpleName() + " (");
        Field id = idField(entityType);
        for (Field field : fields(entityType)) {
            sql.append(field.getName()).append(field.equals(id) ? " PRIMARY KEY, " : ", ");
        }
        sql.setLength(sql.length() - 2);
        db.execSQL(sql.append(")").toString());
        // a table made before the class had all its fields gets the columns it lacks
        HashSet<String> columns = new HashSet<String>();
        Cursor cursor = db.rawQuery("PRAGMA table_info(" + entityType.getSimpleName() + ")", null);
        try {
            while (cursor.moveToNext()) {
                columns.add(cursor.getString(1));
            }
        } finally {
            cursor.close();
        }
        for (Field field : fields(entityType)) {
            if (!columns.contains(field.getName())) {
                db.execSQL("ALTER TABLE " + entityType.getSimpleName() + " ADD COLUMN " + field.getName());
            }
        }
    }

    static List<Field> fields(Class<?> type) {
        List<Field> result = new ArrayList<Field>();
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int mod = field.getModifiers();
                if (!Modifier.isStatic(mod) && !Modifier.isTransient(mod) && !field.isSynthetic()) {
                    field.setAccessible(true);
                    result.add(field);
                }
            }
        }
        return result;
    }

    static Field idField(Class<?> type) {
        List<Field> fields = fields(type);
        for (Field field : fields) {
            if (field.getName().equals("id")) {
                return field;
            }
        }
        return fields.get(0);
    }

    private static ContentValues values(Object entity) throws IllegalAccessException {
        ContentValues values = new ContentValues();
        for (Field field : fields(entity.getClass())) {
            Object value = field.get(entity);
            values.put(field.getName(), value == null ? null : String.valueOf(value));
        }
        return values;
    }

    private static <T> T read(Class<T> type, Cursor cursor) throws Exception {
        T entity = type.newInstance();
        for (Field field : fields(type)) {
            String value = cursor.getString(cursor.getColumnIndex(field.getName()));
            if (value == null) {
                continue;
            }
            Class<?> t = field.getType();
            if (t == String.class) field.set(entity, value);
            else if (t == int.class || t == Integer.class) field.set(entity, Integer.valueOf(value));
            else if (t == long.class || t == Long.class) field.set(entity, Long.valueOf(value));
            else if (t == boolean.class || t == Boolean.class) field.set(entity, Boolean.valueOf(value));
            else if (t == double.class || t == Double.class) field.set(entity, Double.valueOf(value));
            else if (t == float.class || t == Float.class) field.set(entity, Float.valueOf(value));
        }
        return entity;
    }
}
