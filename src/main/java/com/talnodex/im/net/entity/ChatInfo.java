/*
 * Identifies a conversation by its chat id and an int type, single or group, and gives it value
 * equality so it can be compared, hashed and put in sets or maps. It is the element type of the
 * lists in ConversationModifyChatInfoParam and ConversationPullResult.
 */
package com.talnodex.im.net.entity;

import android.support.annotation.IntDef;
import android.text.TextUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class ChatInfo {

    /**
     * 单聊
     */
    public static final int TYPE_SINGLE = 0;
    /**
     * 群聊
     */
    public static final int TYPE_GROUP = 1;
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({TYPE_SINGLE, TYPE_GROUP})
    @interface TYPE{}

    private String chatId;
    /**
     * The setter accepts any int; only the IntDef limits callers to TYPE_SINGLE or TYPE_GROUP.
     */
    private @TYPE int type;

    public String getChatId() {
        return chatId;
    }

    public void setChatId(String chatId) {
        this.chatId = chatId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "ChatInfo{" +
                "chatId='" + chatId + '\'' +
                ", type=" + type +
                '}';
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (! (obj instanceof ChatInfo)) {
            return false;
        }
        ChatInfo info = (ChatInfo) obj;
        // TextUtils.equals treats two null ids as equal, so the ids match when both are null or
        // both hold the same text.
        if (TextUtils.equals(chatId, info.getChatId()) && type == info.getType()) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        int code = 31;
        // Expects chatId to be set, since it is dereferenced here. For chatId "a" (hash 97) and
        // TYPE_GROUP: 31 + 31*97 + 31*1 = 3069.
        code = code + 31 * chatId.hashCode();
        code = code + 31 * type;
        return code;
    }
}
