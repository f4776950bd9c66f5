/*
 * Picks the share target when a conversation row is tapped in ShareActivity. It stores on the
 * activity whether the target is a group and what its id is. It then logs a click label that
 * depends on the kind of chat and opens the share dialog. ShareSendCallback later reads the stored
 * target.
 */
package com.talnodex.activity;

import android.view.View;
import android.widget.AdapterView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.logutil.usertrack.UserTrack;
import com.talnodex.util.ImTools;
import com.hyphenate.chat.EMConversation;

class ShareItemClickListener implements AdapterView.OnItemClickListener {
    final ShareActivity activity;

    ShareItemClickListener(ShareActivity activity) {
        this.activity = activity;
    }


    @Override
    @Instrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        VdsAgent.onItemClick(this, parent, view, position, id);
        // The position indexes activity.conversations directly, so that list must match the
        // adapter's row order.
        EMConversation emConversation = activity.conversations.get(position);
        activity.sendToGroup = emConversation.isGroup();
        activity.targetId = emConversation.getUserName();

        if (activity.sendToGroup) {
            if (ImTools.isTypeOneGroup(activity.targetId)) {
                UserTrack.trackClick("qyql");
            } else {
                UserTrack.trackClick("yhql");
            }
        } else {
            UserTrack.trackClick("yhlt");
        }
        activity.showShareDialog();
    }
}
