package com.talnodex.im.utils;

import java.util.Collection;

public class CollectionUtils {
    /**
     * A null collection counts as empty.
     */
    public static boolean isEmpty(Collection collection) {
        return collection == null || collection.isEmpty() || collection.size() == 0;
    }

    /**
     * Position of the first element equal to the item, or -1 (also for a null array).
     */
    public static <T> int indexOf(T item, T[] array) {
        if (array != null) {
            for (int i = 0; i < array.length; i++) {
                if (item == null ? array[i] == null : item.equals(array[i])) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * The element at the index, or null when the array is null or the index out of range.
     */
    public static <T> T getItem(int index, T[] array) {
        return array != null && index >= 0 && index < array.length ? array[index] : null;
    }
}
