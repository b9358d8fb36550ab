// Stand-in for xUtils 2's WhereBuilder (not served from Maven Central): builds a WHERE clause from
// (column, operator, value) terms joined with AND / OR. Values become '?' arguments; a null value
// with "=" / "!=" becomes IS NULL / IS NOT NULL. Operators: = != <> < > <= >= like, not like,
// in, not in (a collection or array value), between (a two-element collection or array).
package com.lidroid.xutils.db.sqlite;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

public class WhereBuilder {

    private static final Pattern IDENTIFIER = Pattern.compile("[A-Za-z_][A-Za-z0-9_]*");
    private static final List<String> OPERATORS = Arrays.asList(
            "=", "!=", "<>", "<", ">", "<=", ">=", "like", "not like", "in", "not in", "between");

    private final StringBuilder sql = new StringBuilder();
    private final List<Object> args = new ArrayList<>();

    private WhereBuilder() {
    }

    public static WhereBuilder b() {
        return new WhereBuilder();
    }

    public static WhereBuilder b(String columnName, String op, Object value) {
        return new WhereBuilder().append(null, columnName, op, value);
    }

    public WhereBuilder and(String columnName, String op, Object value) {
        return append(sql.length() == 0 ? null : "AND", columnName, op, value);
    }

    public WhereBuilder or(String columnName, String op, Object value) {
        return append(sql.length() == 0 ? null : "OR", columnName, op, value);
    }

    /** Adds another builder's clause in brackets, joined with AND. */
    public WhereBuilder and(WhereBuilder other) {
        return group("AND", other);
    }

    /** Adds another builder's clause in brackets, joined with OR. */
    public WhereBuilder or(WhereBuilder other) {
        return group("OR", other);
    }

    /** The clause with '?' placeholders (empty when no term was added). */
    public String getWhereSql() {
        return sql.toString();
    }

    /** The values for the placeholders, in order. */
    public Object[] getArgs() {
        return args.toArray();
    }

    public int getWhereItemSize() {
        return args.size();
    }

    @Override
    public String toString() {
        return sql + " " + args;
    }

    private WhereBuilder group(String join, WhereBuilder other) {
        if (other == null || other.sql.length() == 0) return this;
        if (sql.length() > 0) sql.append(' ').append(join).append(' ');
        sql.append('(').append(other.sql).append(')');
        args.addAll(other.args);
        return this;
    }

    private WhereBuilder append(String join, String columnName, String op, Object value) {
        if (columnName == null || !IDENTIFIER.matcher(columnName).matches()) {
            throw new IllegalArgumentException("not a column name: " + columnName);
        }
        String operator = op == null ? "" : op.trim().toLowerCase(Locale.ROOT).replaceAll("\\s+", " ");
        if (!OPERATORS.contains(operator)) {
            throw new IllegalArgumentException("unsupported operator: " + op);
        }
        if (join != null) sql.append(' ').append(join).append(' ');
        sql.append('"').append(columnName).append("\" ");
        if (value == null && ("=".equals(operator) || "!=".equals(operator) || "<>".equals(operator))) {
            sql.append("=".equals(operator) ? "IS NULL" : "IS NOT NULL");
            return this;
        }
        if ("in".equals(operator) || "not in".equals(operator)) {
            List<Object> items = items(value);
            if (items.isEmpty()) throw new IllegalArgumentException(op + " needs at least one value");
            sql.append(operator.toUpperCase(Locale.ROOT)).append(" (");
            for (int i = 0; i < items.size(); i++) {
                sql.append(i == 0 ? "?" : ", ?");
            }
            sql.append(')');
            args.addAll(items);
            return this;
        }
        if ("between".equals(operator)) {
            List<Object> items = items(value);
            if (items.size() != 2) throw new IllegalArgumentException("between needs two values");
            sql.append("BETWEEN ? AND ?");
            args.addAll(items);
            return this;
        }
        sql.append(operator.toUpperCase(Locale.ROOT)).append(" ?");
        args.add(value);
        return this;
    }

    private static List<Object> items(Object value) {
        List<Object> items = new ArrayList<>();
        if (value instanceof Collection) {
            items.addAll((Collection<?>) value);
        } else if (value != null && value.getClass().isArray()) {
            for (int i = 0; i < Array.getLength(value); i++) items.add(Array.get(value, i));
        } else if (value != null) {
            items.add(value);
        }
        return items;
    }
}
