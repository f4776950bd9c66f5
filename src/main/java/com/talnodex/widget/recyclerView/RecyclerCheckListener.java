package com.talnodex.widget.recyclerView;

import android.widget.CompoundButton;

/**
 * Check box listener of a row of a {@link BaseRecyclerAdapter}; it keeps the adapter the row
 * belongs to.
 */
public abstract class RecyclerCheckListener implements CompoundButton.OnCheckedChangeListener {

    protected final BaseRecyclerAdapter adapter;

    public RecyclerCheckListener(BaseRecyclerAdapter adapter) {
        this.adapter = adapter;
    }
}
