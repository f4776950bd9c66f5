package com.talnodex.homepage.data.entity;

/**
 * A card of the home page list, made from a subscribed card item: its code (1002 VIP customers,
 * 1003 visit navigation, 1004 approvals waiting for me) and its title.
 */
public class SubscriptionInfo {

    private final String code;
    private final String name;

    public SubscriptionInfo(String code, String name) {
        this.code = code;
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }
}
