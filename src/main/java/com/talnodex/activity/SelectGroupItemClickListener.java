/*
 * Handles a tap on a row of SelectGroupActivity's group list. It logs the row, then either returns
 * the chosen group's IM id to the caller or opens a group chat with it, depending on the
 * activity's fromShare flag.
 */
package com.talnodex.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.im.model.dao.IMGroup;
import com.talnodex.im.view.ChatActivity;
import com.talnodex.logutil.usertrack.UserTrack;

class SelectGroupItemClickListener implements AdapterView.OnItemClickListener {

    final SelectGroupActivity activity;

    SelectGroupItemClickListener(SelectGroupActivity activity){
        this.activity = activity;
    }


    @Override
    @Instrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        VdsAgent.onItemClick(this, parent, view, position, id);
        UserTrack.trackListSelectRow("lb",position);
        // The last row is skipped, so tapping it only logs the selection and opens nothing.
        if (position != parent.getCount() - 1) {
            IMGroup group = (IMGroup) parent.getItemAtPosition(position);

            if (activity.fromShare) {
                Intent intent = new Intent();
                intent.putExtra("groupId", group.getImGroupId());
                // Result code 1 carries the groupId extra back to the caller before the activity
                // closes.
                activity.setResult(1, intent);
                activity.finish();
            } else {
                Intent intent = new Intent(activity, ChatActivity.class);
                intent.putExtra("chatType", ChatActivity.CHAT_TYPE_GROUP);
                intent.putExtra("groupId", group.getImGroupId());
                activity.startActivity(intent);
            }

        }
    }

}
