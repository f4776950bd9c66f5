/*
 * Click handler that first reports the click to the GrowingIO VdsAgent and then asks the owning
 * ChatActivity to take a photo.
 */
package com.talnodex.im.view;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class ChatTakePhotoClickListener implements View.OnClickListener {
    final ChatActivity activity;

    ChatTakePhotoClickListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        activity.takePhoto();
    }
}
