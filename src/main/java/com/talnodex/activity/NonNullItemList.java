/*
 * A raw ArrayList that quietly drops nulls. add routes through addIfNotNull, which returns false
 * for null and appends anything else.
 */
package com.talnodex.activity;

import java.util.ArrayList;

class NonNullItemList extends ArrayList {
    final CustomContactDetailActivity activity;

    NonNullItemList(CustomContactDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean add(Object item) {
        // Because of the cast, passing anything other than a CustomContactItem throws
        // ClassCastException.
        return addIfNotNull((CustomContactItem) item);
    }

    public boolean addIfNotNull(CustomContactItem item) {
        return item != null && super.add(item);
    }
}
