/*
 * Handles a check box toggle on an organisation row in SiftOrgAdapter, either reporting it to the
 * adapter's check listener or writing the checked flag into the data item itself.
 */
package com.talnodex.widget.popMenu;

import android.support.v7.widget.RecyclerView;
import android.widget.CompoundButton;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class OrgCheckChangeListener implements CompoundButton.OnCheckedChangeListener {
    final SiftOrgAdapter adapter;
    final OrgViewHolder holder;

    OrgCheckChangeListener(SiftOrgAdapter adapter, OrgViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    @Instrumented
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        VdsAgent.onCheckedChanged(this, buttonView, isChecked);
        // The adapter holds binding true while it restores a box's state, so setChecked calls made
        // during binding are not taken as user toggles.
        if (!adapter.binding) {
            //当状态变化时,只显示全选或者全不选
            holder.checkBox.setActivated(false);
            // The position is read when the event fires, not at bind time, so it follows rows that
            // moved; NO_POSITION means the holder has no current position and the event is
            // dropped.
            final int position = holder.getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            if (adapter.checkListener != null) {
                adapter.checkListener.onOrgChecked(holder.itemView, position, adapter.data.get(position), isChecked);
            } else {
                adapter.data.get(position).setHasChecked(isChecked);
            }
        }
    }
}
