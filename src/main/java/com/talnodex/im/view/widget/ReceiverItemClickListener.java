/*
 * Item listener that asks the owning ChatReceiverEditView to remove the receiver at the clicked
 * position, relying on the position alone.
 */
package com.talnodex.im.view.widget;

import android.view.View;

import com.talnodex.widget.recyclerView.RecyclerItemListener;

class ReceiverItemClickListener implements RecyclerItemListener {
    final ChatReceiverEditView owner;

    ReceiverItemClickListener(ChatReceiverEditView owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(View view, int position, Object o) {
        owner.removeReceiver(position);
    }
}
