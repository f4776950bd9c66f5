/*
 * Handles taps on rows of the create-chat friend list. In approval mode a tap ends the screen by
 * returning the tapped friend's user code as the extra "resultMember". Otherwise it toggles the
 * row's checkbox, and that fires the checkbox listener, which updates the selection.
 */
package com.talnodex.im.view.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.im.model.dao.IMFriend;
import com.talnodex.logutil.usertrack.UserTrack;
import com.talnodex.waiqin.R;

class CreateChatItemClickListener implements AdapterView.OnItemClickListener {
    final CreateChatActivity activity;

    CreateChatItemClickListener(CreateChatActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onItemClick(AdapterView<?> view, View view2, int i, long j) {
        VdsAgent.onItemClick(this, view, view2, i, j);
        if (this.activity.approveMode) {
            IMFriend item = (IMFriend) this.activity.friendAdapter.getItem(i);
            Intent intent = new Intent();
            intent.putExtra("resultMember", item.getUserCode());
            this.activity.setResult(60066, intent);
            // The tracked row is one-based, e.g. position 0 is sent as 1.
            UserTrack.trackListSelectRow("yhtx", i + 1);
            this.activity.finish();
            // This return keeps the checkbox toggle below from running on a finishing activity.
            return;
        }
        ((CheckBox) view2.findViewById(R.id.checkbox_of_group_pick)).toggle();
    }
}
