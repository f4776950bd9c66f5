package com.hyphenate.chat;

/**
 * Stand-in for the Hyphenate (Easemob) IM SDK: the settings handed to {@link EMClient#init}.
 * The in-process chat service keeps them; it has no push channel or remote app key to use them
 * with.
 */
public class EMOptions {
    private boolean acceptInvitationAlways;
    private boolean requireAck;
    private boolean requireDeliveryAck;
    private boolean sortMessageByServerTime;
    private String mipushAppId;
    private String mipushAppKey;
    private String huaweiPushAppId;
    private String appKey;

    public void setAcceptInvitationAlways(boolean value) {
        this.acceptInvitationAlways = value;
    }

    public void setRequireAck(boolean value) {
        this.requireAck = value;
    }

    public void setRequireDeliveryAck(boolean value) {
        this.requireDeliveryAck = value;
    }

    public void setSortMessageByServerTime(boolean value) {
        this.sortMessageByServerTime = value;
    }

    public void setMipushConfig(String appId, String appKey) {
        this.mipushAppId = appId;
        this.mipushAppKey = appKey;
    }

    public void setHuaweiPushAppId(String appId) {
        this.huaweiPushAppId = appId;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }
}
