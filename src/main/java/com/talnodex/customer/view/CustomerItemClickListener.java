/*
 * On a gallery item click, forwards the event to the analytics agent and focuses the overlay item
 * at the clicked position, taken modulo the overlay's item count because gallery positions can
 * exceed it. With no overlay items it does nothing, which avoids a division by zero.
 */
package com.talnodex.customer.view;

import android.view.View;
import android.widget.AdapterView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class CustomerItemClickListener implements AdapterView.OnItemClickListener {
    final CustomerActivity activity;

    CustomerItemClickListener(CustomerActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        VdsAgent.onItemClick(this, parent, view, position, id);
        if (activity.poiOverlay.getOverlayItems().size() != 0) {
            activity.poiOverlay.focusItem(position % activity.poiOverlay.getOverlayItems().size());
        }
    }
}
