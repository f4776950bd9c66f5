/*
 * Click handler for a group row's checkbox in ReceiverChooseAdapter. It passes the click to
 * VdsAgent and then calls toggleGroup with the holder, position and group captured at bind time;
 * toggleGroup flips the checked state and notifies the SelectionListener.
 */
package com.talnodex.im.view.adapter;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.im.model.dao.IMGroup;

class GroupCheckClickListener implements View.OnClickListener {
    final ReceiverChooseAdapter owner;
    final GroupViewHolder viewHolder;
    final int position;
    final IMGroup group;

    GroupCheckClickListener(ReceiverChooseAdapter owner, GroupViewHolder viewHolder, int position, IMGroup group) {
        this.owner = owner;
        this.viewHolder = viewHolder;
        this.position = position;
        this.group = group;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        owner.toggleGroup(this.viewHolder, this.position, this.group);
    }
}
