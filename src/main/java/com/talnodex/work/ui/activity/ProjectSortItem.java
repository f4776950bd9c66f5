/*
 * Sortable project entry holding an id, a name and a sort letter; it exposes a first-character
 * section key and orders itself by name.
 */
package com.talnodex.work.ui.activity;

import android.text.TextUtils;

import com.talnodex.base.SortableItem;

public class ProjectSortItem implements SortableItem, Comparable {
    @Override
    public int compareTo(Object another) {
        // Casts without checking, so comparing with a non-ProjectSortItem throws
        // ClassCastException.
        return compareByName((ProjectSortItem) another);
    }

    public Long getId() {
        return itemId;
    }

    public void setId(Long id) {
        itemId = id;
    }

    public String getName() {
        return itemName;
    }

    public void setName(String name) {
        itemName = name;
    }

    public void setSortLetter(String sortLetter) {
        this.sortLetter = sortLetter;
    }

    @Override
    public String getSortLetter() {
        return sortLetter;
    }

    @Override
    public char getFirstChar() {
        // An empty or null sort letter gives '#'; otherwise the upper-cased first character is
        // used, so "b" gives 'B'.
        return (TextUtils.isEmpty(sortLetter)
                ? '#' : sortLetter.toUpperCase().charAt(0));
    }

    /**
     * A null other item sorts this one after it (1), and a null own name sorts first (-1); equal
     * names give 0, and otherwise String.compareTo decides, for example "Alpha" against "Beta" is
     * negative.
     */
    public int compareByName(ProjectSortItem another) {
        if (another == null) {
            return 1;
        }
        if (itemName != null && itemName.equals(another.itemName)) {
            return 0;
        } else if (itemName == null) {
            return -1;
        } else if (another.itemName == null) {
            return 1;
        } else {
            return itemName.compareTo(another.getName());
        }
    }

    private Long itemId;
    private String itemName;
    private String sortLetter;
}
