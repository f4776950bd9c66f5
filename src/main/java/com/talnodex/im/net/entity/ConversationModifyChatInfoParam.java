/*
 * Request body for ConversationModifyChatInfoRequest: an account, an entCode and a cData list of
 * ChatInfo entries, each one a chat id with its type.
 */
package com.talnodex.im.net.entity;

import java.util.List;

public class ConversationModifyChatInfoParam {
    private String account;
    private String entCode;
    /**
     * Unlike ConversationModifyParam, whose cData holds only id strings, every entry here also
     * carries its chat type.
     */
    private List<ChatInfo> cData;

    public void setAccount(String account) {
        this.account = account;
    }

    public void setEntCode(String entCode) {
        this.entCode = entCode;
    }

    public void setCData(List<ChatInfo> cData) {
        this.cData = cData;
    }

    @Override
    public String toString() {
        return "ConversationModifyParam{" +
                "account='" + account + '\'' +
                ", entCode='" + entCode + '\'' +
                ", cData=" + cData +
                '}';
    }
}
