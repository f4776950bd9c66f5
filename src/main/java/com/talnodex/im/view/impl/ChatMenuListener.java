/*
 * Maps a picked menu index to an action on the fragment's current conversation: 0 marks it read, 1
 * toggles its top position, 2 deletes it unless pendingFlag is set.
 */
package com.talnodex.im.view.impl;

import com.talnodex.messages.ImRefreshEvent;
import com.talnodex.widget.IndexChangeListener;

import de.greenrobot.event.EventBus;

class ChatMenuListener implements IndexChangeListener {
    final IMChatFragment fragment;

    ChatMenuListener(IMChatFragment iMChatFragment) {
        this.fragment = iMChatFragment;
    }

    @Override
    public void onIndexChanged(int index) {
        if (index == 0) {
            this.fragment.markConversationAsRead();
        } else if (index == 1) {
            this.fragment.toggleConversationTop();
        } else if (!this.fragment.pendingFlag && index == 2) {
            this.fragment.deleteCurrentConversation();
        }
        // Runs for every index, even one with no action, so any pick posts a refresh event and
        // clears the selection and dialog references.
        EventBus.getDefault().post(new ImRefreshEvent());
        this.fragment.currentConversation = null;
        this.fragment.itemsInfoDialog = null;
    }
}
