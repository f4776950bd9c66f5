/*
 * Request body for ConversationModifyRequest: an account, an entCode and cData, a list of plain
 * chat id strings with no type attached.
 */
package com.talnodex.im.net.entity;

import java.util.List;

public class ConversationModifyParam {
    private String account;
    private String entCode;
    /**
     * Bare strings here, whereas the ChatInfo variant of this request carries the type too.
     */
    private List<String> cData;

    public void setAccount(String account) {
        this.account = account;
    }

    public void setEntCode(String entCode) {
        this.entCode = entCode;
    }

    public void setCData(List<String> cData) {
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
