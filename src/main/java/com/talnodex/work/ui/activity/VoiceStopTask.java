package com.talnodex.work.ui.activity;

import android.os.Looper;

import java.util.TimerTask;

/**
 * Timer task that shows the unrecognized dialog when recognition times out.
 */
class VoiceStopTask extends TimerTask {
    VoiceStopTask(CommonVoiceAndTextInputActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Runs on a timer thread, which needs its own Looper before UI calls.
        Looper.prepare();
        activity.dismissLoadingDialog();
        activity.showUnrecognizedDialog();
        Looper.loop();
    }

    final CommonVoiceAndTextInputActivity activity;
}
