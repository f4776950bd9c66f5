/*
 * Callback for loaded conversations, list updates and changes of the current position.
 */
package com.talnodex.im.view;

import com.hyphenate.chat.EMConversation;

import java.util.List;

public interface ConversationListCallback {
    void onConversationsLoaded(List<EMConversation> conversations);

    void onListUpdated();

    void onPositionChanged(int position);

}
