/*
 * One session's slice of GetMultChatMessagesResult: its SessionInfo and that session's messages as
 * strings; only the messages have a getter.
 */
package com.talnodex.im.net.entity;

import java.util.List;

public class ReturnMessageData {

    private List<String> messages;
    private SessionInfo sessionInfo;

    public List<String> getMessages() {
        return messages;
    }

    @Override
    public String toString() {
        return "ReturnMessageData{" +
                "messages='" + messages + '\'' +
                ", sessionInfo=" + sessionInfo +
                '}';
    }
}
