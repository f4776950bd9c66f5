/*
 * Ends the app through ActivityStack.exitApp; handleCrashExit posts it 3000 ms after the crash
 * notice.
 */
package com.talnodex.application;

import com.talnodex.log.ActivityStack;

 class DelayedTrackRunnable implements Runnable {
    final SOSApplication application;

    DelayedTrackRunnable(SOSApplication application) {
        this.application=application;
    }

    @Override
    public void run() {
        ActivityStack.getInstance().exitApp();
    }
}
