/*
 * Shows or hides the choose-employee screen's soft keyboard in response to posted messages. It
 * holds the activity weakly, so a pending message does not keep the activity alive, and does
 * nothing once the activity is gone.
 */
package com.talnodex.activity;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class VisitDetailChooseEmpKeyboardHandler extends Handler {
    private WeakReference<VisitDetailChooseEmpActivity> activityRef;

    VisitDetailChooseEmpKeyboardHandler(VisitDetailChooseEmpActivity visitDetailChooseEmpActivity) {
        this.activityRef = new WeakReference<VisitDetailChooseEmpActivity>(visitDetailChooseEmpActivity);
    }

    @Override
    public void handleMessage(Message message) {
        VisitDetailChooseEmpActivity activity = this.activityRef.get();
        if (activity != null) {
            switch (message.what) {
                default:
                    return;
                case 1:
                    activity.showKeyboard();
                    return;
                // Case 2 drops out of the switch to closeSoftInput below, case 1 shows the
                // keyboard, and any other code does nothing.
                case 2:
            }
            activity.closeSoftInput();
        }
    }
}
