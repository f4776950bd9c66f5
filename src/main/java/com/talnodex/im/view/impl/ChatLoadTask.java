/*
 * Runnable that has the held fragment's presenter load conversations each time it runs.
 */
package com.talnodex.im.view.impl;

class ChatLoadTask implements Runnable {
    final IMChatFragment fragment;

    ChatLoadTask(IMChatFragment iMChatFragment) {
        this.fragment = iMChatFragment;
    }

    @Override
    public void run() {
        this.fragment.presenter.loadConversations();
    }
}
