/*
 * A named, typed bucket of filter options; the provider classes build one per filter category, and
 * SiftLoadCallable marks its items checked against the current selection.
 */
package com.talnodex.sifting.model;

import java.util.List;

public class SiftGroup {
    private String name;//分组名
    private List<SiftItem> siftItems;//筛选项
    private String type;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<SiftItem> getSiftItems() {
        return siftItems;
    }

    public void setSiftItems(List<SiftItem> siftItems) {
        this.siftItems = siftItems;
    }
}
