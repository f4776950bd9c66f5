/*
 * Turns a successful member removal into app-wide updates. onSuccess posts an RMGroupMemberMessage
 * for the processor's group id and an ImRefreshEvent, then sends a quit notice naming the
 * command's sender and the removed member. Failure posts nothing.
 */
package com.talnodex.im.model;

import com.talnodex.im.model.dao.GroupOperationHandler;
import com.talnodex.im.utils.MessageUtils;
import com.talnodex.messages.ImRefreshEvent;
import com.talnodex.messages.RMGroupMemberMessage;

import de.greenrobot.event.EventBus;

class GroupMemberRemoveCallback implements GroupOperationHandler.Callback {
    final CmdMessageTypeProcessor processor;
    final String memberToRemove;

    GroupMemberRemoveCallback(CmdMessageTypeProcessor processor, String memberToRemove) {
        this.processor = processor;
        this.memberToRemove = memberToRemove;
    }

    @Override
    public void onSuccess() {
        // Unlike the quit notice below, this event carries only the group id, not the removed
        // member.
        EventBus.getDefault().post(new RMGroupMemberMessage(processor.mId, 1));

        EventBus.getDefault().post(new ImRefreshEvent());
        MessageUtils.notifyGroupQuit(
                processor.mMessage.getFrom(), memberToRemove, processor.mId);
    }

    @Override
    public void onFail() {
    }
}
