package com.talnodex.util;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMGroup;

/**
 * Seeds the group conversations before the IM data is loaded: every group the user is known to
 * be in gets its group conversation, so the chat list shows each group even before it has new
 * messages.
 */
public class GroupMessageSeeder {

    /**
     * Opens (creating where missing) the group conversation of every known group.
     */
    public static void seedGroupHistory() {
        for (EMGroup group : EMClient.getInstance().groupManager().getAllGroups()) {
            EMClient.getInstance().chatManager().getConversation(group.getGroupId(),
                    EMConversation.EMConversationType.GroupChat, true);
        }
    }
}
