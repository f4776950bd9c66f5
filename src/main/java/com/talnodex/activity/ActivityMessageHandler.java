/*
 * Routes messages posted to the owning BaseLightActivity's queue to activity callbacks. Code 1
 * calls dismissContainer and code 2 calls onSetupComplete. Any exception thrown by either callback
 * is logged and swallowed rather than passed up the looper.
 */
package com.talnodex.activity;

import android.os.Handler;
import android.os.Message;

import com.talnodex.log.Logger;

class ActivityMessageHandler extends Handler {
    final BaseLightActivity activity;

    ActivityMessageHandler(BaseLightActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        try {
            // Message codes other than 1 and 2 are ignored.
            switch (msg.what) {
                case 1:
                    this.activity.dismissContainer();
                    return;
                case 2:
                    this.activity.onSetupComplete();
                    return;
                default:
                    return;
            }
        } catch (Exception ex) {
            Logger.debug("handleMessage", "handleMessage Exception");
            ex.printStackTrace();
        }
    }
}
