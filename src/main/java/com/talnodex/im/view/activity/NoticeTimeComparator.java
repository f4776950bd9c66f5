/*
 * Orders notices newest first by comparing their updateon strings in reverse.
 */
package com.talnodex.im.view.activity;

import com.talnodex.user.entity.GroupNotice;

import java.util.Comparator;

class NoticeTimeComparator implements Comparator<GroupNotice> {
    private final IMGroupNoticeActivity activity;

    NoticeTimeComparator(IMGroupNoticeActivity activity) {
        this.activity = activity;
    }

    @Override
    public int compare(GroupNotice lhs, GroupNotice rhs) {
        return compareNotices(lhs, rhs);
    }

    public int compareNotices(GroupNotice lhs, GroupNotice rhs) {
        // Swapping lhs and rhs gives descending order, so "2000" sorts before "1000". The values
        // are compared as text, character by character, not as numbers.
        return rhs.updateon.compareTo(lhs.updateon);
    }
}
