/*
 * Shows the recording animation frame whose index is msg.what, so senders must send a value within
 * the bounds of recordAnimFrames.
 */
package com.talnodex.activity;

import android.os.Handler;
import android.os.Message;

class IMCustomerMicVolumeHandler extends Handler {
    final IMCustomerConversationActivity activity;

    IMCustomerMicVolumeHandler(IMCustomerConversationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.micImage.setImageDrawable(activity.recordAnimFrames[msg.what]);
    }
}
