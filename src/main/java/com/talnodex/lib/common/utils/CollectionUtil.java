package com.talnodex.lib.common.utils;

import android.text.TextUtils;

import java.util.Collection;

/**
 * Null-safe emptiness checks of collections and text.
 */
public class CollectionUtil {

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isNotEmpty(Collection<?> collection) {
        return !isEmpty(collection);
    }

    /**
     * Whether the text is neither null nor empty.
     */
    public static boolean isNotEmpty(CharSequence text) {
        return !TextUtils.isEmpty(text);
    }
}
