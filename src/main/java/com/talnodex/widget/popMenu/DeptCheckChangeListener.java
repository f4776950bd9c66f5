/*
 * Reacts to the select-all header row's check box in SiftDeptEmplAdapter. It clears the activated
 * (partly checked) look on the box, then forwards the row view and the new checked state to the
 * adapter's department listener, doing nothing further when that listener is null.
 */
package com.talnodex.widget.popMenu;

import android.support.v7.widget.RecyclerView;
import android.widget.CompoundButton;

import com.talnodex.widget.recyclerView.BaseRecyclerAdapter;
import com.talnodex.widget.recyclerView.RecyclerCheckListener;

class DeptCheckChangeListener extends RecyclerCheckListener {
    final SiftDeptEmplAdapter adapter;
    final DeptViewHolder holder;
    final RecyclerView.ViewHolder viewHolder;

    DeptCheckChangeListener(SiftDeptEmplAdapter adapter, BaseRecyclerAdapter host, DeptViewHolder holder, RecyclerView.ViewHolder viewHolder) {
        super(host);
        this.adapter = adapter;
        this.holder = holder;
        this.viewHolder = viewHolder;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        holder.checkBox.setActivated(false);
        if (adapter.deptCheckListener != null) {
            adapter.deptCheckListener.onDeptChecked(viewHolder.itemView, isChecked);
        }
    }
}
