package com.talnodex.im.utils;

import java.util.Collection;

public class CollectionUtils {
    /**
     * A null collection counts as empty.
     */
    public static boolean isEmpty(Collection collection) {
        return collection == null || collection.isEmpty() || collection.size() == 0;
    }

}
