/*
 * Holds one selectable contact for the friend picker. It carries the id, display text, avatar path
 * with its image options, the sort letter and first character used for alphabetical sections, and
 * a checked flag. The checkbox listener writes that flag and the adapter reads it when binding a
 * row.
 */
package com.talnodex.im.view.activity;

import com.talnodex.base.SortableItem;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

final class FriendItem implements SortableItem {
    public String id;
    public String name;
    public String department;
    public String avatarPath;
    /**
     * Shown as the section header text; the adapter uses its first character as the section number
     * in getSectionForPosition.
     */
    public String sortLetter;
    /**
     * Compared with a section number in getPositionForSection to find the first row of a section.
     */
    public char firstChar;
    public int sortIndex;
    /**
     * Kept on the item rather than on the view, so a recycled row gets its tick back from here
     * when it is rebound.
     */
    public boolean isChecked;
    public String extra;
    public DisplayImageOptions displayOptions;

    public DisplayImageOptions getDisplayOptions() {
        return displayOptions;
    }

    public void setDisplayOptions(DisplayImageOptions displayOptions) {
        this.displayOptions = displayOptions;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDepartment() {
        return department;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public String getAvatarPath() {
        return avatarPath;
    }

    public void setAvatarPath(String avatarPath) {
        this.avatarPath = avatarPath;
    }

    @Override
    public String getSortLetter() {
        return sortLetter;
    }

    public void setSortLetter(String sortLetter) {
        this.sortLetter = sortLetter;
    }

    @Override
    public char getFirstChar() {
        return firstChar;
    }

    public void setFirstChar(char firstChar) {
        this.firstChar = firstChar;
    }

    public void setSortIndex(int sortIndex) {
        this.sortIndex = sortIndex;
    }
}
