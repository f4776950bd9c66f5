package com.talnodex.im.net.entity;

import java.util.List;

/**
 * Reply to GetMessagesBySessionsRequest, holding one ReturnMessageData per session, each with its
 * own list of message strings.
 */
public class GetMultChatMessagesResult {
    private boolean success;
    private String errorMsg;
    private List<ReturnMessageData> data;

    /**
     * Reads false whenever the flag is missing, so a reply without a success key counts as failed.
     */
    public boolean isSuccess() {
        return success;
    }

    public List<ReturnMessageData> getData() {
        return data;
    }

    @Override
    public String toString() {
        return "GetMultChatMessagesResult{" +
                "success=" + success +
                ", errorMsg='" + errorMsg + '\'' +
                ", data=" + data +
                '}';
    }
}
