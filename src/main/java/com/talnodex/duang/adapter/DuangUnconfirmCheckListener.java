/*
 * Reacts to a receipt row's check box. It stores the new state on the captured DuangReceipt so a
 * later bind restores it. It then reports the row view, position, receipt and state to the
 * adapter's DuangCheckListener, if one is set.
 */
package com.talnodex.duang.adapter;

import android.support.v7.widget.RecyclerView;
import android.widget.CompoundButton;

import com.talnodex.duang.entity.DuangReceipt;
import com.talnodex.widget.recyclerView.BaseRecyclerAdapter;
import com.talnodex.widget.recyclerView.RecyclerCheckListener;

class DuangUnconfirmCheckListener extends RecyclerCheckListener {
    final DuangUnconfirmAdapter adapter;
    final DuangReceipt entity;
    final RecyclerView.ViewHolder holder;
    final int position;

    /**
     * The adapter is passed twice: once with its own type so its listener field can be read, and
     * once as the base adapter handed to RecyclerCheckListener.
     */
    DuangUnconfirmCheckListener(DuangUnconfirmAdapter adapter, BaseRecyclerAdapter recyclerAdapter, DuangReceipt entity, RecyclerView.ViewHolder holder, int position) {
        super(recyclerAdapter);
        this.adapter = adapter;
        this.entity = entity;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        entity.setChecked(b);
        if (null != adapter.listener) {
            adapter.listener.onItemCheckedChanged(holder.itemView, position, entity, b);
        }
    }

}
