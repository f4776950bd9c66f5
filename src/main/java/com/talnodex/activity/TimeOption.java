/*
 * Holds one notice-time option on the notice-time screen: a display label, its string value, and
 * whether it is currently selected.
 */
package com.talnodex.activity;

class TimeOption {
    boolean selected;
    String label;
    final VisitNoticeTimeActivity activity;
    String value;

    public TimeOption(VisitNoticeTimeActivity activity1, String label, String value, boolean selected) {
        super();
        this.activity = activity1;
        this.label = label;
        this.value = value;
        this.selected = selected;
    }

    public String getLabel() {
        return label;
    }

    public String getValue() {
        return value;
    }
}
