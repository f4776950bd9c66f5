/*
 * When the gallery's selected item changes, focuses the matching overlay item, taking the position
 * modulo the item count: position 9 with 4 items focuses item 1. Nothing happens while the overlay
 * has no items, because the modulo would divide by zero.
 */
package com.talnodex.customer.view;

import android.view.View;
import android.widget.AdapterView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class CustomerItemSelectedListener implements AdapterView.OnItemSelectedListener {
    final CustomerActivity activity;

    CustomerItemSelectedListener(CustomerActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        VdsAgent.onItemSelected(this, parent, view, position, id);
        if (activity.poiOverlay.getOverlayItems().size() != 0)
            activity.poiOverlay.focusItem(position % activity.poiOverlay.getOverlayItems().size());
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
