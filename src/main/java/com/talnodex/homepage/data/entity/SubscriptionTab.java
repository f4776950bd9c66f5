package com.talnodex.homepage.data.entity;

import java.util.List;

/**
 * One tab of the subscribe screen: its title and the items that can be subscribed under it.
 */
public class SubscriptionTab {

    private final String title;
    private final List<SubscriptionItem> items;

    public SubscriptionTab(String title, List<SubscriptionItem> items) {
        this.title = title;
        this.items = items;
    }

    public String getTitle() {
        return title;
    }

    public List<SubscriptionItem> getItems() {
        return items;
    }
}
