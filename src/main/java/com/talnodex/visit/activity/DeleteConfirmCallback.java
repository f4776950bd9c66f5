/*
 * Answers the delete confirmation dialog. Confirm removes the row at the position captured when
 * the dialog opened, and cancel does nothing.
 */
package com.talnodex.visit.activity;

import com.talnodex.widget.dialogfragment.listener.CancelableConfirmListener;

class DeleteConfirmCallback implements CancelableConfirmListener {
    final EditFilterAdapter adapter;
    final int position;

    DeleteConfirmCallback(EditFilterAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onConfirm() {
        AgendaFilter item = adapter.items.remove(position);
        // When the removed row was the default and rows remain, the first row becomes the default
        // and is refreshed. For example, deleting the default at index 2 marks the new index 0.
        if (item.isDefault() && adapter.items.size() > 0) {
            AgendaFilter firstItem = adapter.items.get(0);
            firstItem.setDefault(true);
            adapter.defaultItem = firstItem;

            adapter.notifyItemChanged(0);
        }

        adapter.notifyItemRemoved(position);
    }

    @Override
    public void onCancel() {

    }
}
