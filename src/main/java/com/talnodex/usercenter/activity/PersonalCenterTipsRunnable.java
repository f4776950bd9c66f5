package com.talnodex.usercenter.activity;

import android.view.View;
import android.widget.TextView;

import com.talnodex.waiqin.R;
import com.talnodex.work.model.WorkItem;

/**
 * Shows the unread card counts on the menu cells, on the main thread: notice cards (type 5) on
 * the notice cell, log cards (type 6) on the log cell and approval cards (type 13) on the approval
 * cell. A cell missing from the menu is skipped.
 */
class PersonalCenterTipsRunnable implements Runnable {
    final PersonalCenterFragment fragment;
    final long business;
    final long assistant;
    final long broadcast;

    PersonalCenterTipsRunnable(PersonalCenterFragment fragment, long business, long assistant, long broadcast) {
        this.fragment = fragment;
        this.business = business;
        this.assistant = assistant;
        this.broadcast = broadcast;
    }

    @Override
    public void run() {
        showBadge(WorkItem.NOTICE, business);
        showBadge(WorkItem.DIARY, assistant);
        showBadge(WorkItem.APPROVE, broadcast);
    }

    private void showBadge(String code, long count) {
        View cell = fragment.managerMenuViews.get(code);
        if (cell == null) {
            return;
        }
        TextView tips = (TextView) cell.findViewById(R.id.icon_tips);
        if (tips != null) {
            PersonalCenterFragment.setBadgeCount((int) count, tips);
        }
    }
}
