package com.lidroid.xutils.db.sqlite;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for xUtils 2's {@code WhereBuilder}: a WHERE clause made of "column op value" terms
 * joined by AND. Values become {@code ?} placeholders; they are never written into the SQL text.
 */
public class WhereBuilder {

    private final List<String> columns = new ArrayList<String>();
    private final List<String> operators = new ArrayList<String>();
    private final List<Object> values = new ArrayList<Object>();

    private WhereBuilder() {
    }

    /**
     * Starts a clause with one term, for example {@code b("loginId", "=", id)}.
     */
    public static WhereBuilder b(String columnName, String op, Object value) {
        return new WhereBuilder().and(columnName, op, value);
    }

    public WhereBuilder and(String columnName, String op, Object value) {
        columns.add(columnName);
        operators.add(op);
        values.add(value);
        return this;
    }

    /**
     * The clause text without the WHERE keyword, or "" when there are no terms. Each value is
     * appended to args in the order of its placeholder; a null value compared with "=" or "!="
     * becomes IS NULL / IS NOT NULL.
     */
    public String toSql(List<Object> args) {
        StringBuilder sql = new StringBuilder();
        for (int i = 0; i < columns.size(); i++) {
            if (i > 0) {
                sql.append(" AND ");
            }
            String op = operators.get(i).trim();
            Object value = values.get(i);
            sql.append('"').append(columns.get(i)).append('"');
            if (value == null && ("=".equals(op) || "==".equals(op))) {
                sql.append(" IS NULL");
            } else if (value == null && ("!=".equals(op) || "<>".equals(op))) {
                sql.append(" IS NOT NULL");
            } else {
                sql.append(' ').append(op).append(" ?");
                args.add(value);
            }
        }
        return sql.toString();
    }
}
