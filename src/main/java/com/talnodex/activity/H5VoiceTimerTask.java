package com.talnodex.activity;

import com.talnodex.log.Logger;

import java.util.TimerTask;

class H5VoiceTimerTask extends TimerTask {
    final H5VocoiceInputActivity activity;

    H5VoiceTimerTask(H5VocoiceInputActivity activity) {
        this.activity = activity;
    }

    /**
     * Runs on the timer thread, so the UI calls are posted to the UI thread.
     */
    @Override
    public void run() {
        Logger.error("devuser", "tester---> timer run()...");
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.hideLoading();
                activity.showUnrecognizedDialog();
            }
        });
    }
}
