/*
 * Forwards a tap on an organisation row to SiftOrgAdapter's item click listener with the row view,
 * its current adapter position and the matching data item.
 */
package com.talnodex.widget.popMenu;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class OrgItemClickListener implements View.OnClickListener {
    final SiftOrgAdapter adapter;
    final OrgViewHolder holder;

    OrgItemClickListener(SiftOrgAdapter adapter, OrgViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        if (adapter.itemClickListener != null) {
            // Read at tap time so it follows rows that moved; a tap on a row without a current
            // position is ignored.
            final int position = holder.getAdapterPosition();
            if (position != RecyclerView.NO_POSITION) {
                adapter.itemClickListener.onOrgItemClick(holder.itemView, position, adapter.data.get(position));
            }
        }
    }
}
