/*
 * Turns a successful group rename into app-wide updates. onSuccess reads the group's name from the
 * application's group map and posts it in a NewGroupNameMessage. It then posts an ImRefreshEvent
 * and sends a group system message made of a localized prefix plus that name. Failure posts
 * nothing.
 */
package com.talnodex.im.model;

import com.talnodex.StringResources;
import com.talnodex.application.SOSApplication;
import com.talnodex.im.model.dao.GroupOperationHandler;
import com.talnodex.im.model.dao.IMGroup;
import com.talnodex.im.utils.MessageUtils;
import com.talnodex.messages.ImRefreshEvent;
import com.talnodex.messages.NewGroupNameMessage;
import com.talnodex.waiqin.R;

import de.greenrobot.event.EventBus;

class GroupNameChangeCallback implements GroupOperationHandler.Callback {
    final CmdMessageTypeProcessor processor;

    GroupNameChangeCallback(CmdMessageTypeProcessor processor) {
        this.processor = processor;
    }

    @Override
    public void onSuccess() {
        // The name comes from the shared group map as it stands when onSuccess runs, keyed by the
        // processor's group id. The event and the system message both use this one value.
        IMGroup group = SOSApplication.getInstance().getImGroups().get(processor.mId);
        EventBus.getDefault().post(new NewGroupNameMessage(processor.mId, group.getGroupName(), 1));

        EventBus.getDefault().post(new ImRefreshEvent());
        MessageUtils.sendGroupChangeMessage(processor.mId, StringResources.getString(R.string.qunmingchengxiugaiwei_)
             + group.getGroupName());
    }

    @Override
    public void onFail() {
    }
}
