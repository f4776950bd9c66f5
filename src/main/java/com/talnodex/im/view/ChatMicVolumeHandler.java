package com.talnodex.im.view;

import android.os.Handler;
import android.os.Message;

/**
 * Receives the volume level from the VoiceRecorder and shows the matching microphone frame;
 * msg.what is an index into the activity's recording frames.
 */
class ChatMicVolumeHandler extends Handler {
    private final ChatActivity activity;

    ChatMicVolumeHandler(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (activity.micImage != null && activity.recordAnimationDrawables != null
                && msg.what >= 0 && msg.what < activity.recordAnimationDrawables.length) {
            activity.micImage.setImageDrawable(activity.recordAnimationDrawables[msg.what]);
        }
    }
}
