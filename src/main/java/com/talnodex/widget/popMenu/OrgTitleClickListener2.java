/*
 * Forwards a breadcrumb title click to the adapter's OrgTitleListener with the row view, position
 * and item. Clicks on the last entry are not forwarded, and neither are clicks while no listener
 * is set.
 */
package com.talnodex.widget.popMenu;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class OrgTitleClickListener2 implements View.OnClickListener {
    final OrgTitleViewHolder2 holder;
    final OrgTitleAdapter adapter;

    OrgTitleClickListener2(OrgTitleAdapter adapter, OrgTitleViewHolder2 holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        if (adapter.listener != null) {
            int pos = holder.getAdapterPosition();
            // getAdapterPosition gives -1 when the holder is not currently bound to a position,
            // hence the lower bound. The last index is the current level, so clicking it is
            // ignored.
            if (pos >= 0 && pos != adapter.getItemCount() - 1) {
                adapter.listener.onOrgTitleSelected(holder.itemView, pos, adapter.items.get(pos));
            }
        }
    }
}
