// Stand-in for LiteOrm's QueryBuilder (not served from Maven Central): a query on one entity class
// - a WHERE clause with '?' placeholders and its values, order and limit - run by LiteOrm.query.
package com.litesuits.orm.db.assit;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Pattern;

public class QueryBuilder<T> {

    private static final Pattern IDENTIFIER = Pattern.compile("[A-Za-z_][A-Za-z0-9_]*");

    private final Class<T> queryClass;
    private String where;
    private Object[] whereArgs;
    private final List<String> orderBy = new ArrayList<>();
    private int limitStart = -1;
    private int limitLength = -1;

    public QueryBuilder(Class<T> queryClass) {
        this.queryClass = queryClass;
    }

    public static <T> QueryBuilder<T> create(Class<T> queryClass) {
        return new QueryBuilder<>(queryClass);
    }

    /** Sets the WHERE clause, e.g. where("key=?", key); the values are bound to the '?'s in order. */
    public QueryBuilder<T> where(String where, Object... whereArgs) {
        this.where = where;
        this.whereArgs = whereArgs;
        return this;
    }

    public QueryBuilder<T> appendOrderAscBy(String column) {
        orderBy.add(checked(column) + " ASC");
        return this;
    }

    public QueryBuilder<T> appendOrderDescBy(String column) {
        orderBy.add(checked(column) + " DESC");
        return this;
    }

    public QueryBuilder<T> limit(int start, int length) {
        this.limitStart = start;
        this.limitLength = length;
        return this;
    }

    public Class<T> getQueryClass() {
        return queryClass;
    }

    public String getWhere() {
        return where;
    }

    public Object[] getWhereArgs() {
        return whereArgs;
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

    public int getLimitStart() {
        return limitStart;
    }

    public int getLimitLength() {
        return limitLength;
    }

    @Override
    public String toString() {
        return "QueryBuilder{" + queryClass.getName() + " where " + where + " " + Arrays.toString(whereArgs) + "}";
    }

    private static String checked(String column) {
        if (column == null || !IDENTIFIER.matcher(column).matches()) {
            throw new IllegalArgumentException("not a column name: " + column);
        }
        return "\"" + column + "\"";
    }
}
