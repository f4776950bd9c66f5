package com.hyphenate.chat;

/**
 * Stand-in for the Hyphenate (Easemob) IM SDK: a command message's content, its action name.
 * Command messages are delivered to {@link com.hyphenate.EMMessageListener#onCmdMessageReceived}
 * and are not kept in conversations.
 */
public class EMCmdMessageBody extends EMMessageBody {
    private final String action;

    public EMCmdMessageBody(String action) {
        this.action = action;
    }

    public String action() {
        return action;
    }

    @Override
    public String toString() {
        return "cmd:\"" + action + "\"";
    }
}
