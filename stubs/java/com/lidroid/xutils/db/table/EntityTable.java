// Part of the stand-in for xUtils 2's database layer (not served from Maven Central), also used by
// the LiteOrm stand-in: maps an entity class to a SQLite table (one column per stored field of the
// class and its superclasses; which fields, their names, the key and defaults come from the
// library's annotations through Naming) and runs the inserts, updates, deletes and queries. Values
// always go to SQLite as bound '?' arguments. Entities need a no-argument constructor (any
// visibility).
package com.lidroid.xutils.db.table;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

public final class EntityTable {

    /** How a library's annotations map a class: table name, stored fields, key, defaults. */
    public interface Naming {
        String tableName(Class<?> type);

        /** The column of a field, or null when the field is not stored. */
        String columnName(Field field);

        boolean isId(Field field);

        /** True when the database assigns the key (an int or long key that is 0 or null). */
        boolean isAutoId(Field field);

        /** The column's default value as text, or null for none. */
        String defaultValue(Field field);
    }

    public static final class ColumnInfo {
        public final String name;
        public final Field field;
        public final String sqlType;
        public final String defaultValue;
        public final boolean autoId;

        ColumnInfo(String name, Field field, String sqlType, String defaultValue, boolean autoId) {
            this.name = name;
            this.field = field;
            this.sqlType = sqlType;
            this.defaultValue = defaultValue;
            this.autoId = autoId;
        }
    }

    private static final Pattern IDENTIFIER = Pattern.compile("[A-Za-z_][A-Za-z0-9_]*");
    private static final Map<String, EntityTable> CACHE = new HashMap<>();
    private static final Set<String> ENSURED = Collections.synchronizedSet(new HashSet<String>());

    public final Class<?> type;
    public final String name;
    public final List<ColumnInfo> columns;
    /** The key column, or null when the class has none. */
    public final ColumnInfo id;

    private EntityTable(Class<?> type, String name, List<ColumnInfo> columns, ColumnInfo id) {
        this.type = type;
        this.name = name;
        this.columns = columns;
        this.id = id;
    }

    public static synchronized EntityTable of(Class<?> type, Naming naming) {
        String key = naming.getClass().getName() + "|" + type.getName();
        EntityTable table = CACHE.get(key);
        if (table == null) {
            table = build(type, naming);
            CACHE.put(key, table);
        }
        return table;
    }

    private static EntityTable build(Class<?> type, Naming naming) {
        String tableName = checkIdentifier(naming.tableName(type));
        List<ColumnInfo> columns = new ArrayList<>();
        ColumnInfo id = null;
        Set<String> seen = new HashSet<>();
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                int mod = f.getModifiers();
                if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || f.isSynthetic()) continue;
                String sqlType = sqlType(f.getType());
                String column = naming.columnName(f);
                if (sqlType == null || column == null || !seen.add(column)) continue;
                f.setAccessible(true);
                boolean isId = naming.isId(f);
                boolean autoId = isId && naming.isAutoId(f) && "INTEGER".equals(sqlType);
                ColumnInfo info = new ColumnInfo(checkIdentifier(column), f, sqlType, naming.defaultValue(f), autoId);
                if (isId && id == null) {
                    id = info;
                    columns.add(0, info);
                } else {
                    columns.add(info);
                }
            }
        }
        if (columns.isEmpty()) {
            throw new IllegalArgumentException(type.getName() + " has no field to store");
        }
        return new EntityTable(type, tableName, Collections.unmodifiableList(columns), id);
    }

    private static String checkIdentifier(String name) {
        if (name == null || !IDENTIFIER.matcher(name).matches()) {
            throw new IllegalArgumentException("not a plain SQL name: " + name);
        }
        return name;
    }

    /** Checks a column name given by a caller (where, order by) against this table. */
    public String column(String name) {
        for (ColumnInfo c : columns) {
            if (c.name.equals(name)) return c.name;
        }
        throw new IllegalArgumentException("no column " + name + " in " + this.name);
    }

    private static String sqlType(Class<?> t) {
        if (t == int.class || t == Integer.class || t == long.class || t == Long.class
                || t == short.class || t == Short.class || t == byte.class || t == Byte.class
                || t == boolean.class || t == Boolean.class || Date.class.isAssignableFrom(t)) {
            return "INTEGER";
        }
        if (t == float.class || t == Float.class || t == double.class || t == Double.class) {
            return "REAL";
        }
        if (t == String.class || t == char.class || t == Character.class) {
            return "TEXT";
        }
        if (t == byte[].class) {
            return "BLOB";
        }
        return null;
    }

    /** Creates the table, or adds the columns an older table lacks; once per database and table. */
    public void ensure(SQLiteDatabase db) {
        String key = db.getPath() + "|" + name;
        if (ENSURED.contains(key)) return;
        Set<String> existing = new HashSet<>();
        Cursor c = db.rawQuery("PRAGMA table_info(\"" + name + "\")", null);
        try {
            while (c.moveToNext()) existing.add(c.getString(c.getColumnIndex("name")));
        } finally {
            c.close();
        }
        if (existing.isEmpty()) {
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS \"").append(name).append("\" (");
            for (int i = 0; i < columns.size(); i++) {
                if (i > 0) sql.append(", ");
                sql.append(definition(columns.get(i)));
            }
            db.execSQL(sql.append(")").toString());
        } else {
            // Here, fields added to an entity class become new columns in an existing table.
            // xUtils leaves an existing table unchanged and handles schema changes through its
            // upgrade listener.
            for (ColumnInfo col : columns) {
                if (!existing.contains(col.name) && col != id) {
                    db.execSQL("ALTER TABLE \"" + name + "\" ADD COLUMN " + definition(col));
                }
            }
        }
        ENSURED.add(key);
    }

    private String definition(ColumnInfo col) {
        StringBuilder sb = new StringBuilder("\"").append(col.name).append("\" ").append(col.sqlType);
        if (col == id) {
            sb.append(col.autoId ? " PRIMARY KEY AUTOINCREMENT" : " PRIMARY KEY");
        } else if (col.defaultValue != null) {
            sb.append(" DEFAULT ").append(literal(col));
        }
        return sb.toString();
    }

    // DDL takes no bound arguments, so the annotation's default is written as a literal: a number
    // for numeric columns when it is one, otherwise a quoted string with quotes doubled.
    private static String literal(ColumnInfo col) {
        String v = col.defaultValue;
        if (!"TEXT".equals(col.sqlType) && v.matches("-?[0-9]+(\\.[0-9]+)?")) {
            return v;
        }
        return "'" + v.replace("'", "''") + "'";
    }

    public Object idValue(Object entity) {
        if (id == null) return null;
        try {
            return id.field.get(entity);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private boolean idUnset(Object entity) {
        Object v = idValue(entity);
        return v == null || (v instanceof Number && ((Number) v).longValue() == 0);
    }

    /** Inserts (or, with replace, inserts or replaces by key) and returns the row id; an assigned key is set on the entity. */
    public long insert(SQLiteDatabase db, Object entity, boolean replace) {
        ensure(db);
        ContentValues values = new ContentValues();
        for (ColumnInfo col : columns) {
            if (col == id && col.autoId && idUnset(entity)) continue;
            put(values, col, entity, false);
        }
        long rowId = replace ? db.replaceOrThrow(name, null, values) : db.insertOrThrow(name, null, values);
        if (id != null && id.autoId && rowId != -1) {
            setNumber(id.field, entity, rowId);
        }
        return rowId;
    }

    /** Updates the row with the entity's key: all columns, or only the named ones. */
    public int update(SQLiteDatabase db, Object entity, String... columnNames) {
        ensure(db);
        requireId();
        ContentValues values = new ContentValues();
        Set<String> only = new HashSet<>();
        if (columnNames != null) {
            for (String n : columnNames) only.add(column(n));
        }
        for (ColumnInfo col : columns) {
            if (col == id) continue;
            if (!only.isEmpty() && !only.contains(col.name)) continue;
            put(values, col, entity, true);
        }
        if (values.size() == 0) return 0;
        return db.update(name, values, "\"" + id.name + "\" = ?", new String[]{toArg(idValue(entity))});
    }

    public boolean exists(SQLiteDatabase db, Object entity) {
        if (id == null || idUnset(entity) && id.autoId) return false;
        return count(db, "\"" + id.name + "\" = ?", new Object[]{idValue(entity)}) > 0;
    }

    public int deleteById(SQLiteDatabase db, Object idValue) {
        ensure(db);
        requireId();
        return db.delete(name, "\"" + id.name + "\" = ?", new String[]{toArg(idValue)});
    }

    /** Deletes the rows matching where (null for all). */
    public int delete(SQLiteDatabase db, String where, Object[] args) {
        ensure(db);
        return db.delete(name, where, toArgs(args));
    }

    public long count(SQLiteDatabase db, String where, Object[] args) {
        ensure(db);
        Cursor c = db.rawQuery("SELECT COUNT(*) FROM \"" + name + "\"" + (where != null && !where.isEmpty() ? " WHERE " + where : ""), toArgs(args));
        try {
            return c.moveToFirst() ? c.getLong(0) : 0;
        } finally {
            c.close();
        }
    }

    /** Rows matching where (null for all), in orderBy order (null for insertion order); limit < 0 for no limit. */
    public <T> List<T> query(SQLiteDatabase db, String where, Object[] args, String orderBy, int limit, int offset) {
        ensure(db);
        StringBuilder sql = new StringBuilder("SELECT * FROM \"").append(name).append('"');
        if (where != null && !where.isEmpty()) sql.append(" WHERE ").append(where);
        if (orderBy != null && !orderBy.isEmpty()) sql.append(" ORDER BY ").append(orderBy);
        if (limit >= 0 || offset > 0) sql.append(" LIMIT ").append(limit >= 0 ? limit : -1);
        if (offset > 0) sql.append(" OFFSET ").append(offset);
        List<T> list = new ArrayList<>();
        Cursor c = db.rawQuery(sql.toString(), toArgs(args));
        try {
            while (c.moveToNext()) {
                @SuppressWarnings("unchecked")
                T entity = (T) read(c);
                list.add(entity);
            }
        } finally {
            c.close();
        }
        return list;
    }

    public void drop(SQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS \"" + name + "\"");
        ENSURED.remove(db.getPath() + "|" + name);
    }

    private void requireId() {
        if (id == null) {
            throw new IllegalStateException(type.getName() + " has no key field");
        }
    }

    private Object read(Cursor c) {
        Object entity = newInstance();
        for (ColumnInfo col : columns) {
            int index = c.getColumnIndex(col.name);
            if (index < 0 || c.isNull(index)) continue;
            Class<?> t = col.field.getType();
            Object v;
            if (t == int.class || t == Integer.class) v = c.getInt(index);
            else if (t == long.class || t == Long.class) v = c.getLong(index);
            else if (t == short.class || t == Short.class) v = c.getShort(index);
            else if (t == byte.class || t == Byte.class) v = (byte) c.getInt(index);
            else if (t == boolean.class || t == Boolean.class) v = c.getInt(index) != 0;
            else if (t == float.class || t == Float.class) v = c.getFloat(index);
            else if (t == double.class || t == Double.class) v = c.getDouble(index);
            else if (t == String.class) v = c.getString(index);
            else if (t == char.class || t == Character.class) {
                String s = c.getString(index);
                if (s == null || s.isEmpty()) continue;
                v = s.charAt(0);
            } else if (Date.class.isAssignableFrom(t)) v = new Date(c.getLong(index));
            else if (t == byte[].class) v = c.getBlob(index);
            else continue;
            try {
                col.field.set(entity, v);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        return entity;
    }

    private Object newInstance() {
        try {
            Constructor<?> ctor = type.getDeclaredConstructor();
            ctor.setAccessible(true);
            return ctor.newInstance();
        } catch (NoSuchMethodException e) {
            throw new IllegalStateException(type.getName() + " needs a no-argument constructor to be read from the database", e);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static void put(ContentValues values, ColumnInfo col, Object entity, boolean keepNull) {
        Object v;
        try {
            v = col.field.get(entity);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        if (v == null) {
            if (keepNull) values.putNull(col.name);
            return;
        }
        if (v instanceof Boolean) values.put(col.name, ((Boolean) v) ? 1 : 0);
        else if (v instanceof Date) values.put(col.name, ((Date) v).getTime());
        else if (v instanceof Float || v instanceof Double) values.put(col.name, ((Number) v).doubleValue());
        else if (v instanceof Number) values.put(col.name, ((Number) v).longValue());
        else if (v instanceof byte[]) values.put(col.name, (byte[]) v);
        else values.put(col.name, v.toString());
    }

    private static void setNumber(Field f, Object entity, long value) {
        try {
            Class<?> t = f.getType();
            if (t == int.class || t == Integer.class) f.set(entity, (int) value);
            else f.set(entity, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A bound argument as SQLite receives it: booleans as 1/0, dates as milliseconds. */
    public static String toArg(Object v) {
        if (v == null) return null;
        if (v instanceof Boolean) return ((Boolean) v) ? "1" : "0";
        if (v instanceof Date) return String.valueOf(((Date) v).getTime());
        return v.toString();
    }

    public static String[] toArgs(Object[] args) {
        if (args == null || args.length == 0) return null;
        String[] out = new String[args.length];
        for (int i = 0; i < args.length; i++) out[i] = toArg(args[i]);
        return out;
    }
}
