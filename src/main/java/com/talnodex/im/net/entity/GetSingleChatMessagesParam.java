/*
 * History query for one session: a SessionInfo plus the inherited direction, limit and timestamp,
 * sent by GetSingleChatMessagesRequest.
 */
package com.talnodex.im.net.entity;

public class GetSingleChatMessagesParam extends BaseGetMessageParam {
    SessionInfo sessionInfo;

    public void setSessionInfo(SessionInfo sessionInfo) {
        this.sessionInfo = sessionInfo;
    }

    @Override
    public String toString() {
        return "GetSingleChatMessagesParam{" +
                "direction='" + direction + '\'' +
                ", limit=" + limit +
                ", sessionInfo=" + sessionInfo +
                ", timestamp=" + timestamp +
                '}';
    }
}
