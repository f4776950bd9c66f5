/*
 * Runnable that fetches the chat's conversation from the Hyphenate chat manager, asking it to
 * create the conversation if none exists. It stores the result on the ChatAdapter, waits half a
 * second, then starts the adapter's loadTask on the cached pool with that conversation.
 */
package com.talnodex.im.view.adapter;

import com.talnodex.base.ThreadPools;
import com.talnodex.util.AppUtils;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;

/**
 * 会话加载程序
 */
class ConversationLoader implements Runnable {
    final ChatAdapter adapter;

    ConversationLoader(ChatAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        this.adapter.conversation = EMClient.getInstance().chatManager()
                .getConversation(this.adapter.chatId, AppUtils.toConversationType(this.adapter.chatType), true);
        try {
            // Blocks the running thread for 500 ms; an interrupt is only printed, and the load
            // still goes ahead.
            Thread.sleep(500);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        if (this.adapter.conversation != null) {
            this.adapter.loadTask.executeOnExecutor(ThreadPools.getCachedPool(), new EMConversation[] {
                this.adapter.conversation
            });
        }
    }
}
