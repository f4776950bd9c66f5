package com.talnodex.customer.data.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One way to sort or group the customer list (by name, by time created, by distance...): its title,
 * the sort key the list query sends, its type, and whether the A-Z index bar applies.
 */
public class CustomerSortOption implements Serializable {

    private static final long serialVersionUID = 1L;

    private String title;
    private int sortKey;
    private int type;
    private boolean indexEnabled;

    public CustomerSortOption() {
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getSortKey() {
        return sortKey;
    }

    public void setSortKey(int sortKey) {
        this.sortKey = sortKey;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isIndexEnabled() {
        return indexEnabled;
    }

    public void setIndexEnabled(boolean indexEnabled) {
        this.indexEnabled = indexEnabled;
    }

    /**
     * The titles of the options, in order, for a menu or tab row.
     */
    public static List<String> toTitles(List<CustomerSortOption> options) {
        List<String> titles = new ArrayList<String>();
        if (options != null) {
            for (CustomerSortOption option : options) {
                titles.add(option.getTitle());
            }
        }
        return titles;
    }

}
