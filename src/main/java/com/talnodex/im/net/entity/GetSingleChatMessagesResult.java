package com.talnodex.im.net.entity;

import java.util.List;

/**
 * Reply to GetSingleChatMessagesRequest; unlike the multi-session reply, data is one flat list of
 * message strings.
 */
public class GetSingleChatMessagesResult {
    private boolean success;
    private String errorMsg;
    private List<String> data;

    /**
     * false when the key is absent, as for any unset boolean.
     */
    public boolean isSuccess() {
        return success;
    }

    public List<String> getData() {
        return data;
    }

    @Override
    public String toString() {
        return "GetSingleChatMessagesResult{" +
                "success='" + success + '\'' +
                ", errorMsg='" + errorMsg + '\'' +
                ", data=" + data +
                '}';
    }
}
