/*
 * Base adapter for FlowLayout tags. It holds the item list, a set of selected positions and an
 * attached listener, and leaves view creation for each item to subclasses.
 */
package com.talnodex.widget;

import android.view.View;

import java.util.HashSet;
import java.util.List;

public abstract class TagAdapter<T> {

    private List<T> data;

    private TagAdapterListener listener;

    private HashSet<Integer> selectedPositions = new HashSet<Integer>();

    public TagAdapter(List<T> data) {
        this.data = data;
    }

    void setOnDataChangedListener(TagAdapterListener listener) {
        this.listener = listener;
    }

    /**
     * Returns the live set rather than a copy, so callers' changes alter the adapter's selection.
     */
    HashSet<Integer> getSelectedPositions() {
        return selectedPositions;
    }

    public int getCount() {
        // A null list counts as zero items; getItem has no such guard.
        return data == null ? 0 : data.size();
    }

    public T getItem(int position) {
        return data.get(position);
    }

    public abstract View getView(FlowLayout parent, int position, T t);

}
