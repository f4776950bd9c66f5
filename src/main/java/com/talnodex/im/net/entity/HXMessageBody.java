/*
 * A message record shaped like the data it is read from: event fields, chat type, sender,
 * receiver, message id, timestamp and a Payload whose bodies and ext hold the content. Getters
 * expose the timestamp, chat type, from, to, message id and payload, while callId, eventType,
 * group_id, securityVersion and security appear only in toString.
 */
package com.talnodex.im.net.entity;

public class HXMessageBody {
    private String callId;
    private String eventType;
    private long timestamp;
    /**
     * Snake-case field names matching the data keys; getChatType and getMsgId give camel-case
     * accessors.
     */
    private String chat_type;
    private String group_id;
    private String from;
    private String to;
    private String msg_id;
    private Payload payload;
    private String securityVersion;
    private String security;

    public long getTimestamp() {
        return timestamp;
    }

    /**
     * Returns the raw chat type text, not an EMMessage.ChatType value; mapping between the two is
     * left to the caller.
     */
    public String getChatType() {
        return chat_type;
    }

    public String getFrom() {
        return from;
    }

    public String getTo() {
        return to;
    }

    public String getMsgId() {
        return msg_id;
    }

    public Payload getPayload() {
        return payload;
    }

    @Override
    public String toString() {
        return "HXMessageBody{" +
                "callId='" + callId + '\'' +
                ", eventType='" + eventType + '\'' +
                ", timestamp=" + timestamp +
                ", chat_type='" + chat_type + '\'' +
                ", group_id='" + group_id + '\'' +
                ", from='" + from + '\'' +
                ", to='" + to + '\'' +
                ", msg_id='" + msg_id + '\'' +
                ", payload=" + payload +
                ", securityVersion='" + securityVersion + '\'' +
                ", security='" + security + '\'' +
                '}';
    }
}
