/*
 * Hides the notice-time screen's mask whenever the popup this listener is set on is dismissed.
 */
package com.talnodex.activity;

import android.widget.PopupWindow;

class NoticeTimeDismissListener implements PopupWindow.OnDismissListener {
    final VisitNoticeTimeActivity activity;

    NoticeTimeDismissListener(VisitNoticeTimeActivity activity1) {
        activity = activity1;
    }

    @Override
    public void onDismiss() {
        activity.hideMask();
    }
}
