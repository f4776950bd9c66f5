/*
 * Runnable that asks the TopSortManager singleton to fetch from the server, passing a
 * ChatFragmentForwarder built around this task.
 */
package com.talnodex.im.view.impl;

import com.talnodex.im.model.TopSortManager;

class ChatInitTask implements Runnable {
    final IMChatFragment fragment;

    ChatInitTask(IMChatFragment iMChatFragment) {
        this.fragment = iMChatFragment;
    }

    @Override
    public void run() {
        TopSortManager.getInstance().fetchFromServer(new ChatFragmentForwarder(this));
    }
}
