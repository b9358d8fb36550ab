// Stand-in for xUtils 2's Selector (not served from Maven Central): a query on one entity class -
// where clause, order, limit and offset - run by DbUtils.findAll / findFirst.
package com.lidroid.xutils.db.sqlite;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class Selector {

    private static final Pattern IDENTIFIER = Pattern.compile("[A-Za-z_][A-Za-z0-9_]*");

    private final Class<?> entityType;
    private WhereBuilder whereBuilder;
    private final List<String> orderBy = new ArrayList<>();
    private int limit = -1;
    private int offset = 0;

    private Selector(Class<?> entityType) {
        this.entityType = entityType;
    }

    public static Selector from(Class<?> entityType) {
        return new Selector(entityType);
    }

    public Selector where(WhereBuilder whereBuilder) {
        this.whereBuilder = whereBuilder;
        return this;
    }

    public Selector where(String columnName, String op, Object value) {
        this.whereBuilder = WhereBuilder.b(columnName, op, value);
        return this;
    }

    public Selector and(String columnName, String op, Object value) {
        if (whereBuilder == null) return where(columnName, op, value);
        whereBuilder.and(columnName, op, value);
        return this;
    }

    public Selector or(String columnName, String op, Object value) {
        if (whereBuilder == null) return where(columnName, op, value);
        whereBuilder.or(columnName, op, value);
        return this;
    }

    public Selector orderBy(String columnName) {
        return orderBy(columnName, false);
    }

    /** Adds a sort column; desc true sorts it descending. */
    public Selector orderBy(String columnName, boolean desc) {
        // Only a plain column name is accepted here, so an expression or a name with spaces
        // throws. xUtils puts the given string into ORDER BY as it is.
        if (columnName == null || !IDENTIFIER.matcher(columnName).matches()) {
            throw new IllegalArgumentException("not a column name: " + columnName);
        }
        orderBy.add("\"" + columnName + "\"" + (desc ? " DESC" : " ASC"));
        return this;
    }

    public Selector limit(int limit) {
        this.limit = limit;
        return this;
    }

    public Selector offset(int offset) {
        this.offset = offset;
        return this;
    }

    public Class<?> getEntityType() {
        return entityType;
    }

    public WhereBuilder getWhereBuilder() {
        return whereBuilder;
    }

    /** The ORDER BY list, or null when none was set. */
    public String getOrderBy() {
        if (orderBy.isEmpty()) return null;
        StringBuilder sb = new StringBuilder();
        for (String o : orderBy) {
            if (sb.length() > 0) sb.append(", ");
            sb.append(o);
        }
        return sb.toString();
    }

    public int getLimit() {
        return limit;
    }

    public int getOffset() {
        return offset;
    }
}
