/*
 * Refreshes MainFragmentActivity's unread message count when a message with what 0 arrives.
 * dispatchMessage is overridden, so handleMessage and any posted Runnable are bypassed, and other
 * messages are dropped.
 */
package com.talnodex.activity;

import android.os.Handler;
import android.os.Message;

class MainFragmentHandler extends Handler {

    final MainFragmentActivity activity;

    MainFragmentHandler(MainFragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void dispatchMessage(Message msg) {
        switch (msg.what) {
            case 0:
                activity.refreshUnreadMessageCount();
                break;
            default:
                break;
        }
    }
}
