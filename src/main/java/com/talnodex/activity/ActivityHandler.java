package com.talnodex.activity;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * Routes UI messages to the activity only while it is still reachable, so a pending message cannot
 * keep it alive.
 */
class ActivityHandler extends Handler {
    private WeakReference<VisitDetailChooseEmpActivity> activityRef;

    ActivityHandler(VisitDetailChooseEmpActivity paramVisitDetailChooseEmpActivity) {
        this.activityRef = new WeakReference<VisitDetailChooseEmpActivity>(paramVisitDetailChooseEmpActivity);
    }

    @Override
    public void handleMessage(Message paramMessage) {
        VisitDetailChooseEmpActivity localContext = this.activityRef.get();
        if (localContext != null) {
            switch (paramMessage.what) {
                default:
                    return;
                case 1:
                    localContext.showKeyboard();
                    return;
                // Message 2 falls through the switch to the closeSoftInput call below it.
                case 2:
            }
            localContext.closeSoftInput();
        }
    }
}
