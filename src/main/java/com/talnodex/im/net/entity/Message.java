/*
 * Names one message for DeleteMessageParam by its id and timestamp, both set through setters; an
 * unset timestamp stays 0.
 */
package com.talnodex.im.net.entity;

public class Message {
    String messageId;
    long timestamp;

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    @Override
    public String toString() {
        return "Message{" +
                "messageId='" + messageId + '\'' +
                ", timestamp=" + timestamp +
                '}';
    }
}
