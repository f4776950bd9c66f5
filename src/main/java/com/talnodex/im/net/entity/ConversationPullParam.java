/*
 * Request body for ConversationPullRequest, carrying only an account and an entCode, both set
 * through setters.
 */
package com.talnodex.im.net.entity;

public class ConversationPullParam {
    private String account;
    private String entCode;

    public void setAccount(String account) {
        this.account = account;
    }

    public void setEntCode(String entCode) {
        this.entCode = entCode;
    }

    @Override
    public String toString() {
        return "ConversationPullParam{" +
                "account='" + account + '\'' +
                ", entCode='" + entCode + '\'' +
                '}';
    }
}
