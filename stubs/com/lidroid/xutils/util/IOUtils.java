package com.lidroid.xutils.util;

import java.io.Closeable;

/**
 * Stand-in for xUtils 2's {@code IOUtils}: closes readers and cursors without throwing.
 */
public class IOUtils {

    private IOUtils() {
    }

    /**
     * Closes the object if it is not null; any exception from close is ignored.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Throwable ignored) {
            }
        }
    }
}
