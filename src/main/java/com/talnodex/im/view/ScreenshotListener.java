/*
 * Reacts to a detected screenshot when a messageSender exists. It sends a screenshot notice to the
 * chat as a single or group chat, adds a local tip built from two string resources, and tells the
 * activity its data changed.
 */
package com.talnodex.im.view;

import com.talnodex.im.utils.ScreenshotCallback;
import com.talnodex.waiqin.R;
import com.hyphenate.chat.EMMessage;

class ScreenshotListener implements ScreenshotCallback {
    private final ChatActivity activity;

    ScreenshotListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScreenshot(String path) {
        if (activity.messageSender != null) {
            activity.messageSender.sendScreenshotNotice(activity.chatId, activity.isSingleChat() ? EMMessage.ChatType.Chat : EMMessage.ChatType.GroupChat);
            String name = activity.getResources().getString(R.string.you) + activity.getResources().getString(R.string.screen_shot_tip_postfix);
            activity.messageSender.sendTipMessage(name, activity.chatId, !activity.isSingleChat());
            activity.notifyDataChanged();
        }
    }
}
