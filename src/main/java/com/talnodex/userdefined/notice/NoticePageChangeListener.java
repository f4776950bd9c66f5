package com.talnodex.userdefined.notice;

import android.support.v4.view.eh;

/**
 * Keeps the activity's tab indicator in step with the pager page.
 */
class NoticePageChangeListener implements eh {

    final NoticeConfrimActivity activity;

    NoticePageChangeListener(NoticeConfrimActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void b(int position) {
        activity.switchTab(position);
    }

    @Override
    public void a(int state) {
    }
}
