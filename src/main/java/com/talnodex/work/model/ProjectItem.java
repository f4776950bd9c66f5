/*
 * List item for a project. It supplies a sort letter for grouped lists and orders projects by name
 * through Comparable.
 */
package com.talnodex.work.model;

import android.text.TextUtils;

import com.talnodex.base.SortableItem;

public class ProjectItem implements SortableItem, Comparable {
    private Long projectId;

    private String projectName;

    private String sortLetter;

    public Long getProjectId() {
        return projectId;
    }

    public void setProjectId(Long projectId) {
        this.projectId = projectId;
    }

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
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
        // Falls back to '#' when sortLetter is null or empty; otherwise uses the upper-cased first
        // character, so "abc" gives 'A'.
        return TextUtils.isEmpty(sortLetter) ? '#' : sortLetter.toUpperCase().charAt(0);
    }

    /**
     * Name comparison that tolerates nulls. A null argument returns 1, a null own name returns -1,
     * and equal names return 0. Otherwise String.compareTo applies, so "Alpha" against "Beta" is
     * negative.
     */
    public int compareByProjectName(ProjectItem another) {
        if (another == null) {
            return 1;
        }
        if (projectName != null && projectName.equals(another.getProjectName())) {
            return 0;
        } else if (projectName == null) {
            return -1;
        } else if (another.getProjectName() == null) {
            return 1;
        }

        return projectName.compareTo(another.getProjectName());
    }

    @Override
    public int compareTo(Object o) {
        // The cast is unchecked, so comparing with an object that is not a ProjectItem throws
        // ClassCastException.
        return compareByProjectName((ProjectItem) o);
    }
}
