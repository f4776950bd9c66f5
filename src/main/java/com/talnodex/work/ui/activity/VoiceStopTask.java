package com.talnodex.work.ui.activity;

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
        // Runs on a timer thread, so the UI calls are posted to the UI thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.dismissLoadingDialog();
                activity.showUnrecognizedDialog();
            }
        });
    }

    final CommonVoiceAndTextInputActivity activity;
}
