/*
 * Carries an invitation's group id and name through the asynchronous group info fetch and, only
 * when the fetch succeeds, announces the group with a NewGroupMessage on the EventBus; failures
 * are dropped silently.
 */
package com.talnodex.im.model;

import com.talnodex.im.model.dao.GroupOperationHandler;
import com.talnodex.messages.NewGroupMessage;

import de.greenrobot.event.EventBus;

class GroupInviteCallback implements GroupOperationHandler.Callback {

    final GroupChangeListener groupChangeListener;
    final String groupId;
    final String groupName;

    GroupInviteCallback(GroupChangeListener groupChangeListener, String groupId, String groupName) {
        this.groupChangeListener = groupChangeListener;
        this.groupId = groupId;
        this.groupName = groupName;
    }

    @Override
    public void onSuccess() {
        EventBus.getDefault().post(new NewGroupMessage(groupId, groupName));
    }

    @Override
    public void onFail() {
    }

}
