/*
 * Handles a tap on a contact row: it flips the row's check box and, if a selection listener is set
 * on the adapter, reports the item, its position and the new checked state.
 */
package com.talnodex.duang.adapter;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.widget.popMenu.item.PopMenuItem;

class ContactClickListener implements View.OnClickListener {
    final ContactSelectAdapter adapter;
    final ContactViewHolder holder;
    final PopMenuItem item;
    final int position;

    ContactClickListener(ContactSelectAdapter adapter, ContactViewHolder holder, PopMenuItem item, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.item = item;
        this.position = position;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        // The state is read before toggle(), so !flag is the state after the tap; an unchecked box
        // (false) becomes checked and the listener gets true.
        boolean flag = holder.checkBox.isChecked();
        holder.checkBox.toggle();
        if (null != adapter.listener) {
            adapter.listener.onItemSelected(item, position, !flag);
        }
    }

}
