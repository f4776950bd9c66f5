package com.lidroid.xutils.db.sqlite;

/**
 * Stand-in for xUtils 2's {@code SqlInfo}: one SQL statement with its {@code ?} placeholders and
 * the values bound to them, run by {@link com.lidroid.xutils.DbUtils#execNonQuery(SqlInfo)}.
 */
public class SqlInfo {

    private final String sql;
    private final Object[] bindArgs;

    public SqlInfo(String sql, Object... bindArgs) {
        this.sql = sql;
        this.bindArgs = bindArgs == null ? new Object[0] : bindArgs;
    }

    public String getSql() {
        return sql;
    }

    public Object[] getBindArgs() {
        return bindArgs;
    }
}
