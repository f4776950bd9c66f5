/*
 * Holds one selectable member row for the group picker: display fields, image options and the
 * checked flag that GroupAtCheckedListener flips and getView reads back when binding.
 * getSortLetter drives the section headers, while getFirstChar is what getPositionForSection
 * matches against. The two must agree for a header to appear above the first row of each letter.
 */
package com.talnodex.im.view.activity;

import com.talnodex.base.SortableItem;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

final class GroupAtContact implements SortableItem {

    public String code;

    public String department;
    public DisplayImageOptions displayOptions;
    public char firstChar;
    public String headUrl;
    public String loginId;
    public String name;
    public int rank;
    public String sortLetter;
    /**
     * Selection state lives on the model rather than on the recycled row view, so it survives
     * scrolling.
     */
    public boolean checked;

    public DisplayImageOptions getDisplayOptions() {
        return displayOptions;
    }

    public void setDisplayOptions(DisplayImageOptions displayOptions) {
        this.displayOptions = displayOptions;
    }

    public String getLoginId() {
        return loginId;
    }

    public void setLoginId(String loginId) {
        this.loginId = loginId;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setCode(String disCode) {
        this.code = disCode;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    @Override
    public String getSortLetter() {
        return sortLetter;
    }

    public void setSortLetter(String sort) {
        this.sortLetter = sort;
    }

    @Override
    public char getFirstChar() {
        return firstChar;
    }

    public void setFirstChar(char firstChar) {
        this.firstChar = firstChar;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }
}
