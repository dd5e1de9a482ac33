/*
 * Stand-in for xUtils 2's DbUtils (not served by any registry): a small working replacement over
 * Android SQLite. An entity's table holds its non-static fields (its superclasses' too); the int
 * field "id" is the autoincrement key.
 */
package com.lidroid.xutils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class DbUtils {

    public static class DaoConfig {
        private final Context context;
        private String dbName = "xUtils.db";

        public DaoConfig(Context context) {
            this.context = context.getApplicationContext();
        }

        public void setDbName(String dbName) {
            this.dbName = dbName;
        }
    }

    private static final Map<String, DbUtils> INSTANCES = new HashMap<String, DbUtils>();
    private final SQLiteDatabase db;
    private final Set<Class<?>> tables = new HashSet<Class<?>>();

    private DbUtils(DaoConfig config) {
        db = config.context.openOrCreateDatabase(config.dbName, Context.MODE_PRIVATE, null);
    }

    public static synchronized DbUtils create(DaoConfig config) {
        DbUtils dbUtils = INSTANCES.get(config.dbName);
        if (dbUtils == null || !dbUtils.db.isOpen()) {
            dbUtils = new DbUtils(config);
            INSTANCES.put(config.dbName, dbUtils);
        }
        return dbUtils;
    }

    /**
     * Also writes the new row id back into an int field named id; in xUtils 2, save leaves the
     * entity's id as it was, and only saveBindingId writes it back.
     */
    public synchronized void save(Object entity) throws DbException {
        try {
            table(entity.getClass());
            ContentValues values = values(entity);
            long id = db.insertOrThrow(name(entity.getClass()), null, values);
            Field idField = idField(entity.getClass());
            if (idField != null) {
                idField.setInt(entity, (int) id);
            }
        } catch (Exception e) {
            throw new DbException(e);
        }
    }

    public void saveAll(List<?> entities) throws DbException {
        for (Object entity : entities) {
            save(entity);
        }
    }

    public synchronized void update(Object entity, WhereBuilder where) throws DbException {
        try {
            table(entity.getClass());
            db.update(name(entity.getClass()), values(entity), stripWhere(where), where.args());
        } catch (Exception e) {
            throw new DbException(e);
        }
    }

    public synchronized void delete(Class<?> entityType, WhereBuilder where) throws DbException {
        try {
            table(entityType);
            db.delete(name(entityType), stripWhere(where), where.args());
        } catch (Exception e) {
            throw new DbException(e);
        }
    }

    public <T> T findFirst(Selector selector) throws DbException {
        List<T> list = findAll(selector.limit(1));
        return list.isEmpty() ? null : list.get(0);
    }

    /**
     * When the entity's table does not exist yet, this stub creates it and returns an empty list,
     * where xUtils 2 returns null.
     */
    @SuppressWarnings("unchecked")
    public synchronized <T> List<T> findAll(Selector selector) throws DbException {
        List<T> list = new ArrayList<T>();
        try {
            Class<?> type = selector.getEntityType();
            table(type);
            Cursor cursor = db.rawQuery("SELECT * FROM " + name(type) + selector.getWhere().toSql()
                    + selector.tail(), selector.getWhere().args());
            try {
                while (cursor.moveToNext()) {
                    Object entity = type.newInstance();
                    for (Field f : fields(type)) {
                        int column = cursor.getColumnIndex(f.getName());
                        if (column >= 0 && !cursor.isNull(column)) {
                            f.set(entity, read(cursor, column, f.getType()));
                        }
                    }
                    list.add((T) entity);
                }
            } finally {
                cursor.close();
            }
        } catch (Exception e) {
            throw new DbException(e);
        }
        return list;
    }

    public synchronized long count(Selector selector) throws DbException {
        try {
            table(selector.getEntityType());
            Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM " + name(selector.getEntityType())
                    + selector.getWhere().toSql(), selector.getWhere().args());
            try {
                return cursor.moveToFirst() ? cursor.getLong(0) : 0;
            } finally {
                cursor.close();
            }
        } catch (Exception e) {
            throw new DbException(e);
        }
    }

    private static String name(Class<?> type) {
        return type.getName().replace('.', '_');
    }

    private static String stripWhere(WhereBuilder where) {
        String sql = where.toSql();
        return sql.isEmpty() ? null : sql.substring(" WHERE ".length());
    }

    private void table(Class<?> type) {
        if (tables.contains(type)) {
            return;
        }
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS " + name(type) + " (id INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Field f : fields(type)) {
            if (!"id".equals(f.getName())) {
                Class<?> t = f.getType();
                sql.append(", \"").append(f.getName()).append("\" ").append(t == String.class ? "TEXT"
                        : t == double.class || t == float.class ? "REAL" : "INTEGER");
            }
        }
        db.execSQL(sql.append(")").toString());
        tables.add(type);
    }

    /**
     * Only primitive, String, Integer, Long and Boolean fields become columns, and others such as
     * Double or java.util.Date are skipped silently, while xUtils 2 stores such types through its
     * column converters.
     */
    private static List<Field> fields(Class<?> type) {
        List<Field> list = new ArrayList<Field>();
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                Class<?> t = f.getType();
                if (!Modifier.isStatic(f.getModifiers()) && !Modifier.isTransient(f.getModifiers())
                        && (t.isPrimitive() || t == String.class || t == Integer.class || t == Long.class || t == Boolean.class)) {
                    f.setAccessible(true);
                    list.add(f);
                }
            }
        }
        return list;
    }

    private static Field idField(Class<?> type) {
        for (Field f : fields(type)) {
            if ("id".equals(f.getName()) && f.getType() == int.class) {
                return f;
            }
        }
        return null;
    }

    private static ContentValues values(Object entity) throws IllegalAccessException {
        ContentValues values = new ContentValues();
        for (Field f : fields(entity.getClass())) {
            Object v = f.get(entity);
            if ("id".equals(f.getName())) {
                continue;
            }
            if (v == null) {
                values.putNull(f.getName());
            } else if (v instanceof Boolean) {
                values.put(f.getName(), (Boolean) v ? 1 : 0);
            } else if (v instanceof Double || v instanceof Float) {
                values.put(f.getName(), ((Number) v).doubleValue());
            } else if (v instanceof Number) {
                values.put(f.getName(), ((Number) v).longValue());
            } else if (v instanceof Character) {
                values.put(f.getName(), (int) (Character) v);
            } else {
                values.put(f.getName(), String.valueOf(v));
            }
        }
        return values;
    }

    private static Object read(Cursor cursor, int column, Class<?> t) {
        if (t == String.class) return cursor.getString(column);
        if (t == int.class || t == Integer.class) return cursor.getInt(column);
        if (t == long.class || t == Long.class) return cursor.getLong(column);
        if (t == boolean.class || t == Boolean.class) return cursor.getInt(column) != 0;
        if (t == double.class) return cursor.getDouble(column);
        if (t == float.class) return cursor.getFloat(column);
        if (t == short.class) return cursor.getShort(column);
        if (t == char.class) return (char) cursor.getInt(column);
        return (byte) cursor.getInt(column);
    }
}
