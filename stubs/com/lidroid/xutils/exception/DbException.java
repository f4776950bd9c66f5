package com.lidroid.xutils.exception;

/**
 * Stand-in for xUtils 2's {@code DbException}: the checked exception every
 * {@link com.lidroid.xutils.DbUtils} operation throws when SQLite or the entity mapping fails.
 */
public class DbException extends Exception {

    public DbException(String message) {
        super(message);
    }

    public DbException(Throwable cause) {
        super(cause);
    }
}
