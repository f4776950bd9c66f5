/*
 * Click handler for a receiver row's name view. It reports the click to the analytics agent, then
 * passes the row's item view, plus the position and target captured at bind time, to the adapter's
 * item listener. The call is skipped when no listener is set.
 */
package com.talnodex.im.view.widget;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.im.model.message.ChatTarget;

class ReceiverClickListener implements View.OnClickListener {
    final ChatReceiverAdapter owner;
    final RecyclerView.ViewHolder holder;
    final int position;
    final ChatTarget item;

    ReceiverClickListener(ChatReceiverAdapter owner, RecyclerView.ViewHolder holder, int position, ChatTarget item) {
        this.owner = owner;
        this.holder = holder;
        this.position = position;
        this.item = item;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        if (null != owner.getItemListener()) {
            owner.getItemListener().onItemClick(holder.itemView, position, item);
        }
    }
}
