/*
 * Reports a tap on a recent-receiver row to the adapter's itemListener, passing the row view, the
 * bind-time position and the send record; with no itemListener set, the tap is ignored.
 */
package com.talnodex.duang.adapter;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.db.entity.DuangSendHistory;

class RecentReceiverClickListener implements View.OnClickListener {
    final RecentReceiverAdapter adapter;
    final RecentReceiverViewHolder holder;
    final int position;
    final DuangSendHistory receiver;

    RecentReceiverClickListener(RecentReceiverAdapter adapter, RecentReceiverViewHolder holder, int position, DuangSendHistory receiver) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
        this.receiver = receiver;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        if (null != adapter.itemListener) {
            // holder.itemView is the view this listener is attached to, so it matches the clicked
            // view.
            adapter.itemListener.onItemClick(holder.itemView, position, receiver);
        }
    }

}
