package com.talnodex.fromcrm.sort;

/**
 * One sort option of a list (SortFragment), shown by its title.
 */
public class SortItem {
    private String title;

    public SortItem(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
