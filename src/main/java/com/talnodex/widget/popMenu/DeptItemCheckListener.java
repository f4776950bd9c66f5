/*
 * Reacts to a sub-department row's check box in SiftDeptEmplAdapter. The position and item are
 * captured when the row is bound, so the callback reports the row as it was bound rather than
 * looking up its current adapter position.
 */
package com.talnodex.widget.popMenu;

import android.support.v7.widget.RecyclerView;
import android.widget.CompoundButton;

import com.talnodex.widget.popMenu.item.PopMenuItem;
import com.talnodex.widget.recyclerView.BaseRecyclerAdapter;
import com.talnodex.widget.recyclerView.RecyclerCheckListener;

class DeptItemCheckListener extends RecyclerCheckListener {
    final SiftDeptEmplAdapter adapter;
    final DeptViewHolder holder;
    final RecyclerView.ViewHolder viewHolder;
    final int position;
    final PopMenuItem item;

    DeptItemCheckListener(SiftDeptEmplAdapter adapter, BaseRecyclerAdapter host, DeptViewHolder holder, RecyclerView.ViewHolder viewHolder, int pos, PopMenuItem item) {
        super(host);
        this.adapter = adapter;
        this.holder = holder;
        this.viewHolder = viewHolder;
        this.position = pos;
        this.item = item;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Activated marks a partly checked box; a user toggle drops that look so the box shows
        // plain checked or unchecked.
        holder.checkBox.setActivated(false);
        if (adapter.emplCheckListener != null) {
            adapter.emplCheckListener.onEmplChecked(viewHolder.itemView, position, item, isChecked);
        } else {
            // With no employee listener set, the item's own checked flag is updated directly.
            item.setHasChecked(isChecked);
        }
    }
}
