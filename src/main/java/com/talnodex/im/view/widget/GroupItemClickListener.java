/*
 * Handles a row click in a GroupEditView list by reporting it to the analytics agent and to
 * UserTrack under the "lb" tag, with the clicked position.
 */
package com.talnodex.im.view.widget;

import android.view.View;
import android.widget.AdapterView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.im.model.dao.IMGroup;
import com.talnodex.logutil.usertrack.UserTrack;

class GroupItemClickListener implements AdapterView.OnItemClickListener {
    final GroupEditView owner;

    GroupItemClickListener(GroupEditView owner) {
        this.owner = owner;
    }

    @Override
    @Instrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        VdsAgent.onItemClick(this, parent, view, position, id);
        UserTrack.trackListSelectRow("lb", position);
        // The cast assumes the list adapter holds IMGroup items; any other type throws
        // ClassCastException.
        IMGroup group = (IMGroup) parent.getItemAtPosition(position);
    }
}
