/*
 * Runnable that sends the stored text as a tip message into the current chat and then refreshes
 * the message list.
 */
package com.talnodex.im.view;

class DelayedScreenshotTask implements Runnable {
    private final ChatActivity activity;
    private final String str;

    DelayedScreenshotTask(ChatActivity activity, String str) {
        this.activity = activity;
        this.str = str;
    }

    @Override
    public void run() {
        // The last argument is the inverse of isSingleChat, so it is true for group chats.
        activity.messageSender.sendTipMessage(str, activity.chatId, !activity.isSingleChat());
        activity.refreshMessageList();
    }
}
