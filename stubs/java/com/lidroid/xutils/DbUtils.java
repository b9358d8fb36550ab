// Stand-in for xUtils 2's DbUtils (not served from Maven Central): stores entity objects in a
// private SQLite database of the app, one table per class (see EntityTable for the mapping), and
// reads them back with Selector / WhereBuilder queries whose values are bound as '?' arguments.
// Failures are reported as DbException; a null entity is ignored.
package com.lidroid.xutils;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.db.table.EntityTable;
import com.lidroid.xutils.exception.DbException;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DbUtils {

    private static final String DEFAULT_DB_NAME = "xUtils.db";
    private static final Map<String, DbUtils> INSTANCES = new HashMap<>();

    private final SQLiteDatabase database;
    private final String dbName;

    private DbUtils(Context context, String dbName) {
        this.dbName = dbName;
        this.database = context.getApplicationContext() != null
                ? context.getApplicationContext().openOrCreateDatabase(dbName, Context.MODE_PRIVATE, null)
                : context.openOrCreateDatabase(dbName, Context.MODE_PRIVATE, null);
    }

    public static DbUtils create(Context context) {
        return create(context, DEFAULT_DB_NAME);
    }

    /** One instance per database name. */
    public static synchronized DbUtils create(Context context, String dbName) {
        DbUtils db = INSTANCES.get(dbName);
        if (db == null || !db.database.isOpen()) {
            db = new DbUtils(context, dbName);
            INSTANCES.put(dbName, db);
        }
        return db;
    }

    /** Accepted for compatibility; lists are always written in one transaction. */
    public DbUtils configAllowTransaction(boolean allowTransaction) {
        // In xUtils, false makes the list methods run without a transaction. Here the flag changes
        // nothing.
        return this;
    }

    /** Accepted for compatibility; SQL is not logged. */
    public DbUtils configDebug(boolean debug) {
        // xUtils logs each SQL statement when debug is true. Here nothing is logged either way.
        return this;
    }

    public SQLiteDatabase getDatabase() {
        return database;
    }

    /** Inserts the entity; a database-assigned key is set on it. */
    public synchronized void save(Object entity) throws DbException {
        if (entity == null) return;
        try {
            // This stub also sets a database-assigned key on the entity. In xUtils only
            // saveBindingId sets the key, and save leaves the field unchanged.
            table(entity.getClass()).insert(database, entity, false);
        } catch (RuntimeException e) {
            throw new DbException("save " + entity.getClass().getName(), e);
        }
    }

    /** Inserts the entity and reports whether a row was written; the key is set on it. */
    public synchronized boolean saveBindingId(Object entity) throws DbException {
        if (entity == null) return false;
        try {
            return table(entity.getClass()).insert(database, entity, false) != -1;
        } catch (RuntimeException e) {
            throw new DbException("save " + entity.getClass().getName(), e);
        }
    }

    public synchronized void saveAll(List<?> entities) throws DbException {
        if (entities == null || entities.isEmpty()) return;
        database.beginTransaction();
        try {
            for (Object e : entities) save(e);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /** Updates the row with the entity's key, or inserts it when there is none. */
    public synchronized void saveOrUpdate(Object entity) throws DbException {
        if (entity == null) return;
        try {
            EntityTable t = table(entity.getClass());
            if (t.exists(database, entity)) {
                t.update(database, entity);
            } else {
                t.insert(database, entity, false);
            }
        } catch (RuntimeException e) {
            throw new DbException("saveOrUpdate " + entity.getClass().getName(), e);
        }
    }

    /** Inserts the entity, replacing a row with the same key. */
    public synchronized void replace(Object entity) throws DbException {
        if (entity == null) return;
        try {
            table(entity.getClass()).insert(database, entity, true);
        } catch (RuntimeException e) {
            throw new DbException("replace " + entity.getClass().getName(), e);
        }
    }

    /** Updates the row with the entity's key: every column, or only the named ones. */
    public synchronized void update(Object entity, String... updateColumnNames) throws DbException {
        if (entity == null) return;
        try {
            table(entity.getClass()).update(database, entity, updateColumnNames);
        } catch (RuntimeException e) {
            throw new DbException("update " + entity.getClass().getName(), e);
        }
    }

    /** Deletes the row with the entity's key. */
    public synchronized void delete(Object entity) throws DbException {
        if (entity == null) return;
        try {
            EntityTable t = table(entity.getClass());
            t.deleteById(database, t.idValue(entity));
        } catch (RuntimeException e) {
            throw new DbException("delete " + entity.getClass().getName(), e);
        }
    }

    public synchronized void deleteById(Class<?> entityType, Object idValue) throws DbException {
        try {
            table(entityType).deleteById(database, idValue);
        } catch (RuntimeException e) {
            throw new DbException("delete " + entityType.getName(), e);
        }
    }

    /** Deletes the rows matching whereBuilder (all rows when it is null or empty). */
    public synchronized void delete(Class<?> entityType, WhereBuilder whereBuilder) throws DbException {
        try {
            String where = whereBuilder != null ? whereBuilder.getWhereSql() : null;
            table(entityType).delete(database, where, whereBuilder != null ? whereBuilder.getArgs() : null);
        } catch (RuntimeException e) {
            throw new DbException("delete " + entityType.getName(), e);
        }
    }

    public synchronized void deleteAll(Class<?> entityType) throws DbException {
        delete(entityType, null);
    }

    public synchronized void deleteAll(List<?> entities) throws DbException {
        if (entities == null || entities.isEmpty()) return;
        database.beginTransaction();
        try {
            for (Object e : entities) delete(e);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    public synchronized <T> T findById(Class<T> entityType, Object idValue) throws DbException {
        try {
            EntityTable t = table(entityType);
            if (t.id == null) throw new IllegalStateException(entityType.getName() + " has no key field");
            List<T> list = t.query(database, "\"" + t.id.name + "\" = ?", new Object[]{idValue}, null, 1, 0);
            return list.isEmpty() ? null : list.get(0);
        } catch (RuntimeException e) {
            throw new DbException("findById " + entityType.getName(), e);
        }
    }

    /** The first row the selector finds, or null. */
    public synchronized <T> T findFirst(Selector selector) throws DbException {
        List<T> list = find(selector, 1);
        return list.isEmpty() ? null : list.get(0);
    }

    public synchronized <T> T findFirst(Class<T> entityType) throws DbException {
        return findFirst(Selector.from(entityType));
    }

    /** Every row the selector finds (an empty list when none). */
    public synchronized <T> List<T> findAll(Selector selector) throws DbException {
        return find(selector, selector.getLimit());
    }

    public synchronized <T> List<T> findAll(Class<T> entityType) throws DbException {
        return findAll(Selector.from(entityType));
    }

    public synchronized long count(Selector selector) throws DbException {
        try {
            WhereBuilder wb = selector.getWhereBuilder();
            return table(selector.getEntityType()).count(database, wb != null ? wb.getWhereSql() : null, wb != null ? wb.getArgs() : null);
        } catch (RuntimeException e) {
            throw new DbException("count " + selector.getEntityType().getName(), e);
        }
    }

    public synchronized long count(Class<?> entityType) throws DbException {
        return count(Selector.from(entityType));
    }

    public synchronized boolean tableIsExist(Class<?> entityType) throws DbException {
        try {
            Cursor c = database.rawQuery("SELECT COUNT(*) FROM sqlite_master WHERE type = 'table' AND name = ?",
                    new String[]{table(entityType).name});
            try {
                return c.moveToFirst() && c.getInt(0) > 0;
            } finally {
                c.close();
            }
        } catch (RuntimeException e) {
            throw new DbException(e);
        }
    }

    public synchronized void createTableIfNotExist(Class<?> entityType) throws DbException {
        try {
            table(entityType).ensure(database);
        } catch (RuntimeException e) {
            throw new DbException(e);
        }
    }

    public synchronized void dropTable(Class<?> entityType) throws DbException {
        try {
            table(entityType).drop(database);
        } catch (RuntimeException e) {
            throw new DbException(e);
        }
    }

    public synchronized void close() {
        synchronized (DbUtils.class) {
            INSTANCES.remove(dbName);
        }
        database.close();
    }

    private <T> List<T> find(Selector selector, int limit) throws DbException {
        try {
            WhereBuilder wb = selector.getWhereBuilder();
            // When the entity's table is missing, this stub creates it (EntityTable.query ensures
            // it) and findAll returns an empty list. xUtils checks tableIsExist first and returns
            // null from findFirst, findAll and findById without creating the table.
            return table(selector.getEntityType()).query(database,
                    wb != null ? wb.getWhereSql() : null, wb != null ? wb.getArgs() : null,
                    selector.getOrderBy(), limit, selector.getOffset());
        } catch (RuntimeException e) {
            throw new DbException("find " + selector.getEntityType().getName(), e);
        }
    }

    private static EntityTable table(Class<?> type) {
        return EntityTable.of(type, NAMING);
    }

    private static final EntityTable.Naming NAMING = new XUtilsNaming();

    // @Table(name) or the class name; every stored field is a column named by @Id(column),
    // @Column(column) or the field name; the key is the @Id field, else a field named id or _id.
    private static final class XUtilsNaming implements EntityTable.Naming {
        @Override
        public String tableName(Class<?> type) {
            Table t = type.getAnnotation(Table.class);
            if (t != null && !t.name().isEmpty()) return t.name();
            return type.getName().replaceAll("[^A-Za-z0-9_]", "_");
        }

        @Override
        public String columnName(Field field) {
            Id id = field.getAnnotation(Id.class);
            if (id != null && !id.column().isEmpty()) return id.column();
            Column column = field.getAnnotation(Column.class);
            if (column != null && !column.column().isEmpty()) return column.column();
            return field.getName();
        }

        @Override
        public boolean isId(Field field) {
            if (field.isAnnotationPresent(Id.class)) return true;
            if (!"id".equals(field.getName()) && !"_id".equals(field.getName())) return false;
            for (Class<?> c = field.getDeclaringClass(); c != null && c != Object.class; c = c.getSuperclass()) {
                for (Field f : c.getDeclaredFields()) {
                    if (f.isAnnotationPresent(Id.class)) return false;
                }
            }
            return true;
        }

        @Override
        public boolean isAutoId(Field field) {
            Class<?> t = field.getType();
            return t == int.class || t == Integer.class || t == long.class || t == Long.class;
        }

        @Override
        public String defaultValue(Field field) {
            Column column = field.getAnnotation(Column.class);
            return column != null && !column.defaultValue().isEmpty() ? column.defaultValue() : null;
        }
    }
}
