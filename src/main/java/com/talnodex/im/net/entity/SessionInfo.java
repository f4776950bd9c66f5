/*
 * A sender, a receiver and a group flag that pick out a session. It is shared by
 * DeleteMessageParam, both history query params and ReturnMessageData.
 */
package com.talnodex.im.net.entity;

public class SessionInfo {

    private String sender;
    private String receiver;
    /**
     * Has a setter only and stays false unless set, so a session counts as one-to-one by default.
     */
    private boolean group;

    public String getSender() {
        return sender;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    public String getReceiver() {
        return receiver;
    }

    public void setReceiver(String receiver) {
        this.receiver = receiver;
    }

    public void setGroup(boolean group) {
        this.group = group;
    }

    @Override
    public String toString() {
        return "SessionInfo{" +
                "sender='" + sender + '\'' +
                ", receiver='" + receiver + '\'' +
                ", group=" + group +
                '}';
    }
}
