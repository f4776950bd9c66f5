/*
 * Rechecks, on delayed messages from activity start, stop and screen changes, whether a pending
 * kick-out may run.
 */
package com.talnodex.application;

import android.os.Handler;
import android.os.Message;

 class ProcessCheckHandler extends Handler {
    final SOSApplication application;

    ProcessCheckHandler(SOSApplication application) {
        this.application=application;
    }

    @Override
    public void handleMessage(Message msg) {
        int current = android.os.Process.myPid();
        // Acts only in the process whose pid onActivityCreated stored. isInForeground is true when
        // the app is not in front, so kick-out is allowed only then.
        if (current == SOSApplication.mainPid) {
            if (application.isInForeground()) {
                application.kickOutEnabled = true;
            } else {
                if (application.kickOutEnabled) {
                    application.kickOutEnabled = false;
                }
            }
        }
    }
}
