/*
 * Identifies a chat partner or group. Two targets are equal when their chat ids match by
 * TextUtils.equals and both have the same isGroup flag; the name is ignored.
 */
package com.talnodex.im.model.message;

import android.text.TextUtils;

public class ChatTarget {
    public String chatId;
    public String name;
    public boolean isGroup;

    @Override
    public boolean equals(Object o) {
        if(o == this) {
            return true;
        }
        if(o instanceof ChatTarget) {
            ChatTarget other = (ChatTarget)o;
            if(TextUtils.equals(other.chatId, chatId) && other.isGroup == isGroup) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        int result = chatId.hashCode();
        // Adds a constant and then 1 for groups, so the same id as a user and as a group hashes to
        // values one apart.
        result = 31 * result + 31;
        return result + (isGroup ? 1 : 0);
    }
}
