/*
 * Shows one recording animation frame on the mic image for each message it handles, using msg.what
 * as the index into recordAnimFrames.
 */
package com.talnodex.activity;

import android.os.Handler;
import android.os.Message;

class AnimationFrameHandler extends Handler {
    final IMCustomerConversationActivityOld outerActivity;

    AnimationFrameHandler(IMCustomerConversationActivityOld outerActivity) {
        this.outerActivity = outerActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Senders must keep msg.what between 0 and recordAnimFrames.length - 1, or the array
        // access throws.
        outerActivity.micImage.setImageDrawable(outerActivity.recordAnimFrames[msg.what]);
    }
}
