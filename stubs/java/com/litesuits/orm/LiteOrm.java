// Stand-in for LiteOrm (not served from Maven Central): stores entity objects in a private SQLite
// database of the app, one table per class, with the same mapping core as the xUtils stand-in
// (com.lidroid.xutils.db.table.EntityTable) read from LiteOrm's annotations. save() inserts or
// replaces the row with the same key; queries bind their values as '?' arguments. A failed
// operation is logged and returns -1, 0, null or an empty list.
package com.litesuits.orm;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.lidroid.xutils.db.table.EntityTable;
import com.litesuits.orm.db.annotation.Column;
import com.litesuits.orm.db.annotation.Ignore;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.assit.QueryBuilder;
import com.litesuits.orm.db.enums.AssignType;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LiteOrm {

    private static final String TAG = "LiteOrm";
    private static final Map<String, LiteOrm> INSTANCES = new HashMap<>();

    private final SQLiteDatabase database;
    private final String dbName;

    private LiteOrm(Context context, String dbName) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.dbName = dbName;
        this.database = app.openOrCreateDatabase(dbName, Context.MODE_PRIVATE, null);
    }

    /** One instance per database name. */
    public static synchronized LiteOrm newSingleInstance(Context context, String dbName) {
        LiteOrm orm = INSTANCES.get(dbName);
        if (orm == null || !orm.database.isOpen()) {
            orm = new LiteOrm(context, dbName);
            INSTANCES.put(dbName, orm);
        }
        return orm;
    }

    /** Same as newSingleInstance: entities are stored without relations. */
    public static LiteOrm newCascadeInstance(Context context, String dbName) {
        return newSingleInstance(context, dbName);
    }

    public SQLiteDatabase getReadableDatabase() {
        return database;
    }

    public SQLiteDatabase getWritableDatabase() {
        return database;
    }

    /** Inserts the entity or replaces the row with its key; returns the row id, -1 on failure. */
    public synchronized long save(Object entity) {
        if (entity == null) return -1;
        try {
            return table(entity.getClass()).insert(database, entity, true);
        } catch (RuntimeException e) {
            Log.e(TAG, "save " + entity.getClass().getName(), e);
            return -1;
        }
    }

    /** Saves every entity in one transaction; returns how many were saved. */
    public synchronized int save(Collection<?> entities) {
        if (entities == null || entities.isEmpty()) return 0;
        int saved = 0;
        database.beginTransaction();
        try {
            for (Object e : entities) {
                if (save(e) != -1) saved++;
            }
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
        return saved;
    }

    /** Inserts the entity; returns the row id, -1 on failure (for example a key already stored). */
    public synchronized long insert(Object entity) {
        if (entity == null) return -1;
        try {
            return table(entity.getClass()).insert(database, entity, false);
        } catch (RuntimeException e) {
            Log.e(TAG, "insert " + entity.getClass().getName(), e);
            return -1;
        }
    }

    /** Updates the row with the entity's key; returns the rows changed. */
    public synchronized int update(Object entity) {
        if (entity == null) return 0;
        try {
            return table(entity.getClass()).update(database, entity);
        } catch (RuntimeException e) {
            Log.e(TAG, "update " + entity.getClass().getName(), e);
            return 0;
        }
    }

    /** Deletes the row with the entity's key; returns the rows deleted. */
    public synchronized int delete(Object entity) {
        if (entity == null) return 0;
        try {
            EntityTable t = table(entity.getClass());
            return t.deleteById(database, t.idValue(entity));
        } catch (RuntimeException e) {
            Log.e(TAG, "delete " + entity.getClass().getName(), e);
            return 0;
        }
    }

    /** Deletes every row of the class's table; returns the rows deleted. */
    public synchronized int delete(Class<?> entityType) {
        try {
            return table(entityType).delete(database, null, null);
        } catch (RuntimeException e) {
            Log.e(TAG, "delete " + entityType.getName(), e);
            return 0;
        }
    }

    public int deleteAll(Class<?> entityType) {
        return delete(entityType);
    }

    /** The rows the builder finds (an empty list when none). */
    public synchronized <T> ArrayList<T> query(QueryBuilder<T> builder) {
        try {
            int limit = builder.getLimitLength();
            int offset = Math.max(0, builder.getLimitStart());
            List<T> list = table(builder.getQueryClass()).query(database, builder.getWhere(), builder.getWhereArgs(),
                    builder.getOrderBy(), limit, offset);
            return new ArrayList<>(list);
        } catch (RuntimeException e) {
            Log.e(TAG, "query " + builder, e);
            return new ArrayList<>();
        }
    }

    public <T> ArrayList<T> query(Class<T> entityType) {
        return query(new QueryBuilder<>(entityType));
    }

    /** The row with the key, or null. */
    public synchronized <T> T queryById(Object id, Class<T> entityType) {
        try {
            EntityTable t = table(entityType);
            if (t.id == null) return null;
            List<T> list = t.query(database, "\"" + t.id.name + "\" = ?", new Object[]{id}, null, 1, 0);
            return list.isEmpty() ? null : list.get(0);
        } catch (RuntimeException e) {
            Log.e(TAG, "queryById " + entityType.getName(), e);
            return null;
        }
    }

    public synchronized long queryCount(Class<?> entityType) {
        try {
            return table(entityType).count(database, null, null);
        } catch (RuntimeException e) {
            Log.e(TAG, "queryCount " + entityType.getName(), e);
            return 0;
        }
    }

    public synchronized long queryCount(QueryBuilder<?> builder) {
        try {
            return table(builder.getQueryClass()).count(database, builder.getWhere(), builder.getWhereArgs());
        } catch (RuntimeException e) {
            Log.e(TAG, "queryCount " + builder, e);
            return 0;
        }
    }

    public synchronized void close() {
        synchronized (LiteOrm.class) {
            INSTANCES.remove(dbName);
        }
        database.close();
    }

    private static EntityTable table(Class<?> type) {
        return EntityTable.of(type, NAMING);
    }

    private static final EntityTable.Naming NAMING = new LiteOrmNaming();

    // @Table or the class name; every field except @Ignore is a column named by @Column or the
    // field name; the key is the @PrimaryKey field, else a field named id or _id (assigned by the
    // database when it is an int or long).
    private static final class LiteOrmNaming implements EntityTable.Naming {
        @Override
        public String tableName(Class<?> type) {
            Table t = type.getAnnotation(Table.class);
            if (t != null && !t.value().isEmpty()) return t.value();
            return type.getName().replaceAll("[^A-Za-z0-9_]", "_");
        }

        @Override
        public String columnName(Field field) {
            if (field.isAnnotationPresent(Ignore.class)) return null;
            Column column = field.getAnnotation(Column.class);
            return column != null && !column.value().isEmpty() ? column.value() : field.getName();
        }

        @Override
        public boolean isId(Field field) {
            if (field.isAnnotationPresent(PrimaryKey.class)) return true;
            if (!"id".equals(field.getName()) && !"_id".equals(field.getName())) return false;
            for (Class<?> c = field.getDeclaringClass(); c != null && c != Object.class; c = c.getSuperclass()) {
                for (Field f : c.getDeclaredFields()) {
                    if (f.isAnnotationPresent(PrimaryKey.class)) return false;
                }
            }
            return true;
        }

        @Override
        public boolean isAutoId(Field field) {
            PrimaryKey pk = field.getAnnotation(PrimaryKey.class);
            Class<?> t = field.getType();
            boolean numeric = t == int.class || t == Integer.class || t == long.class || t == Long.class;
            return numeric && (pk == null || pk.value() == AssignType.AUTO_INCREMENT);
        }

        @Override
        public String defaultValue(Field field) {
            return null;
        }
    }
}
