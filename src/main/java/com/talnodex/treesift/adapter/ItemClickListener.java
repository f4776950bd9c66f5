/*
 * Whole-row click handler that SiftAdapter sets on every bound row. It keeps the position and item
 * from bind time and passes the click to VdsAgent. It then calls the adapter's itemListener only
 * when one is set, so a click is dropped otherwise.
 */
package com.talnodex.treesift.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.widget.popMenu.item.PopMenuItem;

class ItemClickListener implements View.OnClickListener {

    final SiftAdapter adapter;
    final RecyclerView.ViewHolder viewHolder;
    final int position;
    final PopMenuItem item;

    ItemClickListener(SiftAdapter adapter, RecyclerView.ViewHolder viewHolder, int position, PopMenuItem item) {
        this.adapter = adapter;
        this.viewHolder = viewHolder;
        this.position = position;
        this.item = item;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this,v);
        if (adapter.itemListener != null) {
            adapter.itemListener.onItemClick(viewHolder.itemView, position, item);
        }
    }
}
