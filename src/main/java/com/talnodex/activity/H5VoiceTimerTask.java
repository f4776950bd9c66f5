package com.talnodex.activity;

import android.os.Looper;

import com.talnodex.log.Logger;

import java.util.TimerTask;

class H5VoiceTimerTask extends TimerTask {
    final H5VocoiceInputActivity activity;

    H5VoiceTimerTask(H5VocoiceInputActivity activity) {
        this.activity = activity;
    }

    /**
     * Runs on the timer thread, so a Looper is prepared before the UI calls. Looper.loop() blocks
     * this thread after them.
     */
    @Override
    public void run() {
        Logger.error("devuser", "tester---> timer run()...");
        Looper.prepare();
        activity.hideLoading();
        activity.showUnrecognizedDialog();
        Looper.loop();//进入loop中的循环，查看消息队列
    }
}
