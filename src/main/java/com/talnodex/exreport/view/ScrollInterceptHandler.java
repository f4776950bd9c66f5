/*
 * Turns messages from the subscribed grid into touch-interception switches on the activity's
 * scroll view. A message with what 0 turns interception off, what 1 turns it on, and other codes
 * are ignored. Nothing happens before the scroll view has been looked up.
 */
package com.talnodex.exreport.view;

import android.os.Handler;
import android.os.Message;

class ScrollInterceptHandler extends Handler {
    final ReportSubscribeActivity activity;

    ScrollInterceptHandler(final ReportSubscribeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                if (activity.subscribedScrollView != null) {
                    activity.subscribedScrollView.setInterceptTouchEvent(false);
                }
                break;
            case 1:
                if (activity.subscribedScrollView != null) {
                    activity.subscribedScrollView.setInterceptTouchEvent(true);
                }
                break;
        }
    }
}
