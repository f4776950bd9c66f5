package com.hyphenate.chat;

/**
 * The app's own conversation entries (customer, invite and apply rows of the conversation list),
 * shown beside the chat SDK's conversations. It lives in the SDK's package to reach the
 * conversation constructor the SDK keeps to itself; such an entry holds no chat messages.
 */
public class HecomConversation extends EMConversation {

    public HecomConversation(String name) {
        super(name, EMConversationType.Chat);
    }
}
