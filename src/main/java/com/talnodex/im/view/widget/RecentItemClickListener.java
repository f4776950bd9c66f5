/*
 * Handles a row click in a ContactRecentView list. After notifying the analytics agent, it passes
 * the ContactItem at that position in owner.recents to owner.listener.onSelect.
 */
package com.talnodex.im.view.widget;

import android.view.View;
import android.widget.AdapterView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.im.model.message.ContactItem;

class RecentItemClickListener implements AdapterView.OnItemClickListener {
    final ContactRecentView owner;

    RecentItemClickListener(ContactRecentView owner) {
        this.owner = owner;
    }

    @Override
    @Instrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        VdsAgent.onItemClick(this, parent, view, position, id);
        // Positions outside recents, such as -1 or size(), return early, so the get below cannot
        // throw.
        if (position < 0 || position >= owner.recents.size()) {
            return;
        }
        ContactItem item = owner.recents.get(position);
        owner.listener.onSelect(item);
    }
}
