/*
 * Orders JoinApply entries newest first by createon, comparing their text forms with the second
 * entry before the first.
 */
package com.talnodex.activity;

import com.talnodex.user.entity.JoinApply;

import java.util.Comparator;

class CreateTimeComparator implements Comparator {
    /**
     * 活动
     */
    final ApplyNoticeActivity activity;

    /**
     * 构造器
     *
     * @param activity 活动
     */
    CreateTimeComparator(ApplyNoticeActivity activity) {
        this.activity = activity;
    }

    @Override
    public int compare(Object o1, Object o2) {
        return compareCreateTime((JoinApply)o1, (JoinApply)o2);
    }

    public int compareCreateTime(JoinApply p1, JoinApply p2) {
        // The comparison is on text, so it follows time order only when every value has the same
        // length and format; a null createon compares as the text "null".
        return (""+p2.createon).compareTo(""+p1.createon);
    }
}
