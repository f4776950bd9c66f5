/*
 * Per-view state stored as a view tag, read and updated by the filter click listeners.
 */
package com.talnodex.userdefined.approve;

class FilterItemTag {
    final ApproveFilterActivity filterActivity;
    boolean selected;
    int index;
    String type;
    Object data;

    FilterItemTag(ApproveFilterActivity filterActivity) {
        this.filterActivity = filterActivity;
    }
}
