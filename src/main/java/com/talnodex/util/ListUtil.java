package com.talnodex.util;

/**
 * Checks on lists and the objects handed to list pages.
 */
public class ListUtil {

    /**
     * Throws a NullPointerException when the object is null; returns it otherwise.
     */
    public static <T> T checkNotNull(T object) {
        if (object == null) {
            throw new NullPointerException();
        }
        return object;
    }
}
