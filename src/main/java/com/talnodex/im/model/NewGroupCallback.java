package com.talnodex.im.model;

import com.talnodex.im.model.dao.GroupOperationHandler;
import com.talnodex.messages.NewGroupMessage;
import com.hyphenate.chat.EMMessage;

import de.greenrobot.event.EventBus;

class NewGroupCallback implements GroupOperationHandler.Callback {
    final ReceiveMessageHandler receiveMessageHandler;
    final String groupId;
    final EMMessage message;

    NewGroupCallback(ReceiveMessageHandler receiveMessageHandler, String groupId, EMMessage message) {
        this.receiveMessageHandler = receiveMessageHandler;
        this.groupId = groupId;
        this.message = message;
    }

	@Override
	public void onSuccess() {
        EventBus.getDefault().post(new NewGroupMessage(groupId, ""));
        // The group is cached now, so the message that waited for it is handled as a group message.
        receiveMessageHandler.onMessageReceived(message);
	}

	@Override
	public void onFail() {
		
	}
}
