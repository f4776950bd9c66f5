package com.talnodex.lib.common.utils;

import java.util.Collection;

/**
 * Null-safe emptiness checks of collections.
 */
public class CollectionUtil {

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isNotEmpty(Collection<?> collection) {
        return !isEmpty(collection);
    }
}
