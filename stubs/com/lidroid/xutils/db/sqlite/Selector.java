package com.lidroid.xutils.db.sqlite;

import java.util.List;

/**
 * Stand-in for xUtils 2's {@code Selector}: a query on one entity class, with AND-joined
 * conditions, an optional ordering, limit and offset. {@link com.lidroid.xutils.DbUtils} turns it
 * into SQL with the values bound as parameters.
 */
public class Selector {

    private final Class<?> entityType;
    private WhereBuilder whereBuilder;
    private String orderColumn;
    private boolean orderDesc;
    private int limit = -1;
    private int offset = 0;

    private Selector(Class<?> entityType) {
        this.entityType = entityType;
    }

    public static Selector from(Class<?> entityType) {
        return new Selector(entityType);
    }

    public Selector where(String columnName, String op, Object value) {
        whereBuilder = WhereBuilder.b(columnName, op, value);
        return this;
    }

    public Selector and(String columnName, String op, Object value) {
        if (whereBuilder == null) {
            return where(columnName, op, value);
        }
        whereBuilder.and(columnName, op, value);
        return this;
    }

    /**
     * Orders by the column, descending when desc is true.
     */
    public Selector orderBy(String columnName, boolean desc) {
        this.orderColumn = columnName;
        this.orderDesc = desc;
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

    /**
     * Builds "SELECT selection FROM table ..." for the given table; the condition values are
     * appended to args in placeholder order.
     */
    public String toSql(String tableName, String selection, List<Object> args) {
        StringBuilder sql = new StringBuilder("SELECT ").append(selection)
                .append(" FROM \"").append(tableName).append('"');
        if (whereBuilder != null) {
            String where = whereBuilder.toSql(args);
            if (where.length() > 0) {
                sql.append(" WHERE ").append(where);
            }
        }
        if (orderColumn != null) {
            sql.append(" ORDER BY \"").append(orderColumn).append('"').append(orderDesc ? " DESC" : " ASC");
        }
        if (limit >= 0 || offset > 0) {
            sql.append(" LIMIT ").append(limit).append(" OFFSET ").append(offset);
        }
        return sql.toString();
    }
}
