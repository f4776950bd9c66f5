/*
 * Deletes the notice at the activity's selectedPosition from the in-memory list and from local
 * storage, then refreshes the list.
 */
package com.talnodex.im.view.activity;

import com.talnodex.user.entity.GroupNotice;

class RemoveNoticeRunnable implements Runnable {
    private final IMGroupNoticeActivity activity;

    RemoveNoticeRunnable(IMGroupNoticeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Removing the first notice sets the static sInForeground flag on the activity class.
        if (activity.selectedPosition == 0) {
            IMGroupNoticeActivity.sInForeground = true;
        }
        // selectedPosition must be a valid index. Otherwise remove throws and nothing is deleted
        // from storage.
        GroupNotice notice = activity.notices.remove(activity.selectedPosition);
        activity.noticeDao.deleteNotice(activity.group.getImGroupId(), notice);
        activity.noticeAdapter.notifyDataSetChanged();
    }
}
