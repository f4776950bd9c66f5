package com.talnodex.util;

import android.util.SparseArray;
import android.view.View;

/**
 * View-holder lookups for list rows: a row's child views are found once by id and kept in a
 * SparseArray stored as a tag on the row, so recycled rows skip findViewById.
 */
public class ViewUtil {

    private ViewUtil() {
    }

    /**
     * The child of the row with the given id, cached in the holder the row keeps under tagKey.
     */
    @SuppressWarnings("unchecked")
    public static View findView(int tagKey, View row, int id) {
        SparseArray<View> holder = (SparseArray<View>) row.getTag(tagKey);
        if (holder == null) {
            holder = new SparseArray<View>();
            row.setTag(tagKey, holder);
        }
        View child = holder.get(id);
        if (child == null) {
            child = row.findViewById(id);
            holder.put(id, child);
        }
        return child;
    }

    /**
     * The child of the row with the given id, cached in the holder kept as the row's own tag.
     */
    @SuppressWarnings("unchecked")
    public static View findView(View row, int id) {
        SparseArray<View> holder = (SparseArray<View>) row.getTag();
        if (holder == null) {
            holder = new SparseArray<View>();
            row.setTag(holder);
        }
        View child = holder.get(id);
        if (child == null) {
            child = row.findViewById(id);
            holder.put(id, child);
        }
        return child;
    }
}
