/*
 * Relays a data-set change to TagCloudLayout.onDataChanged. Invalidation runs only the base
 * DataSetObserver behaviour and does not refresh the layout.
 */
package com.talnodex.widget;

import android.database.DataSetObserver;

class TagCloudDataObserver extends DataSetObserver {

    final TagCloudLayout layout;

    TagCloudDataObserver(TagCloudLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onChanged() {
        layout.onDataChanged();
    }

    @Override
    public void onInvalidated() {
        super.onInvalidated();
    }
}
