/*
 * Handles a tap on a product type row and forwards it, with the bind-time position and menu item,
 * to the adapter's item listener.
 */
package com.talnodex.product.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.widget.popMenu.item.PopMenuItem;

class ItemClickListener implements View.OnClickListener {

    final ProductTypeAdapter adapter;
    final RecyclerView.ViewHolder viewHolder;
    final int position;
    final PopMenuItem pmi;

    ItemClickListener(ProductTypeAdapter adapter, RecyclerView.ViewHolder viewHolder, int position, PopMenuItem pmi) {
        super();
        this.adapter = adapter;
        this.viewHolder = viewHolder;
        this.position = position;
        this.pmi = pmi;
    }

    @Instrumented
    @Override
    public void onClick(View view) {
        // VdsAgent is told of the click first, whether or not a listener exists.
        VdsAgent.onClick(this, view);
        // With no item listener set, the tap has no further effect.
        if (adapter.itemListener != null) {
            adapter.itemListener.onItemClick(viewHolder.itemView, position,pmi);
        }
    }

}
