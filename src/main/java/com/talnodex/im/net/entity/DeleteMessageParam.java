/*
 * Request body for DeleteMessageRequest: the messages to delete, each an id with a timestamp, a
 * security string and the SessionInfo that the messages belong to.
 */
package com.talnodex.im.net.entity;

import java.util.List;

public class DeleteMessageParam {
    /**
     * Package-private fields with setters only; apart from toString, they are meant to be read in
     * serialized form.
     */
    List<Message> messages;
    String security;
    SessionInfo sessionInfo;

    public void setMessages(List<Message> messages) {
        this.messages = messages;
    }

    public void setSecurity(String security) {
        this.security = security;
    }

    public void setSessionInfo(SessionInfo sessionInfo) {
        this.sessionInfo = sessionInfo;
    }

    @Override
    public String toString() {
        return "DeleteMessageParam{" +
                "messages=" + messages +
                ", security='" + security + '\'' +
                ", sessionInfo=" + sessionInfo +
                '}';
    }
}
