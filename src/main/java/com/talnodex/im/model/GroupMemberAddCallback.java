/*
 * Turns a successful member addition into app-wide updates. onSuccess posts a
 * NewGroupMemberMessage with the processor's group id and the new member content, posts an
 * ImRefreshEvent, then sends a join notice attributed to the command message's sender. Failure
 * posts nothing.
 */
package com.talnodex.im.model;

import com.talnodex.im.model.dao.GroupOperationHandler;
import com.talnodex.im.utils.MessageUtils;
import com.talnodex.messages.ImRefreshEvent;
import com.talnodex.messages.NewGroupMemberMessage;

import de.greenrobot.event.EventBus;

class GroupMemberAddCallback implements GroupOperationHandler.Callback {
    final CmdMessageTypeProcessor processor;
    final String realContent;

    GroupMemberAddCallback(CmdMessageTypeProcessor processor, String realContent) {
        this.processor = processor;
        this.realContent = realContent;
    }

    @Override
    public void onSuccess() {
        // processor.mId and processor.mMessage are read when the callback fires, not when it is
        // built.
        EventBus.getDefault()
                                            .post(new NewGroupMemberMessage(processor.mId, realContent, 1));

        EventBus.getDefault().post(new ImRefreshEvent());
        MessageUtils.notifyGroupJoin(processor.mMessage.getFrom(), realContent,
                processor.mId);
    }

    @Override
    public void onFail() {
    }
}
