package com.talnodex.userdefined.daily;

/**
 * State attached as a view tag for filter options: the option type, its selection flag and any
 * data.
 */
class FilterTag
{
    final DailyFilterActivity filterActivity;
    String type;
    /** Text of the option, e.g. today / this week. */
    String label;
    /** Template of a template option. */
    String templateId;
    boolean selected = false;
    Object data;

    FilterTag(DailyFilterActivity filterActivity)
    {
        this.filterActivity = filterActivity;
    }
}
