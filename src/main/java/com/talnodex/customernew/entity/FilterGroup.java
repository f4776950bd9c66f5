package com.talnodex.customernew.entity;

import java.io.Serializable;
import java.util.List;

/**
 * A titled group of filter options (for example "customer level" or "choose employee") in a
 * filter panel. The title is also called name, and the options filterItems.
 */
public class FilterGroup implements Serializable {

    private static final long serialVersionUID = 1L;

    private String name;
    private List<FilterItem> items;

    public FilterGroup() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTitle(String name) {
        this.name = name;
    }

    public String getTitle() {
        return name;
    }

    public List<FilterItem> getItems() {
        return items;
    }

    public void setItems(List<FilterItem> items) {
        this.items = items;
    }

    public List<FilterItem> getFilterItems() {
        return items;
    }

    public void setFilterItems(List<FilterItem> items) {
        this.items = items;
    }

}
