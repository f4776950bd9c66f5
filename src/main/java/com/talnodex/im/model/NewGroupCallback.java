/*
 * Reacts to a group operation's result. On success it announces the group on the event bus with
 * its id and an empty second value; failure is ignored.
 */
package com.talnodex.im.model;

import com.talnodex.im.model.dao.GroupOperationHandler;
import com.talnodex.messages.NewGroupMessage;

import de.greenrobot.event.EventBus;

class NewGroupCallback implements GroupOperationHandler.Callback {
    final ReceiveMessageHandler receiveMessageHandler;
    final String groupId;

    NewGroupCallback(ReceiveMessageHandler receiveMessageHandler, String groupId) {
        this.receiveMessageHandler = receiveMessageHandler;
        this.groupId = groupId;
    }

	@Override
	public void onSuccess() {
        EventBus.getDefault().post(new NewGroupMessage(groupId, ""));
	}

	@Override
	public void onFail() {
		
	}
}
