/*
 * Reacts to an employee row's check box in SiftDeptEmplAdapter, reporting the row view, the data
 * position and item captured at bind time to the adapter's employee listener, or setting the
 * item's checked flag itself when no listener is set.
 */
package com.talnodex.widget.popMenu;

import android.support.v7.widget.RecyclerView;
import android.widget.CompoundButton;

import com.talnodex.widget.popMenu.item.PopMenuItem;
import com.talnodex.widget.recyclerView.BaseRecyclerAdapter;
import com.talnodex.widget.recyclerView.RecyclerCheckListener;

class EmplItemCheckListener extends RecyclerCheckListener {
    final SiftDeptEmplAdapter adapter;
    final EmplViewHolder holder;
    final RecyclerView.ViewHolder viewHolder;
    final int position;
    final PopMenuItem item;

    EmplItemCheckListener(SiftDeptEmplAdapter adapter, BaseRecyclerAdapter host, EmplViewHolder holder, RecyclerView.ViewHolder viewHolder, int pos, PopMenuItem item) {
        super(host);
        this.adapter = adapter;
        this.holder = holder;
        this.viewHolder = viewHolder;
        this.position = pos;
        this.item = item;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Activated stands for a partly checked state; a user toggle always leaves the box plain
        // checked or unchecked.
        holder.checkBox.setActivated(false);
        if (adapter.emplCheckListener != null) {
            adapter.emplCheckListener.onEmplChecked(viewHolder.itemView, position, item, isChecked);
        } else {
            item.setHasChecked(isChecked);
        }
    }
}
