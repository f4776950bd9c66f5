/*
 * Per-row click handler for the group list: it stores the row's position as the adapter's
 * selection, then forwards the view to the adapter's shared listener, which reads the group from
 * the tag.
 */
package com.talnodex.product.productfilter;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class TypeClickListener implements View.OnClickListener {
    final TypeAdapter adapter;
    final int position;

    TypeClickListener(TypeAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        adapter.selectedPosition = position;
        // Requires setItemClickListener to have been called beforehand.
        adapter.itemClickListener.onClick(v);
    }
}
