/*
 * Drives push-to-talk recording. Pressing down records a click event and starts voice capture.
 * Releasing shows a loading indicator if the recognizer is still listening, then stops capture.
 */
package com.talnodex.activity;

import android.view.MotionEvent;
import android.view.View;

import com.talnodex.logutil.usertrack.UserTrack;

class H5VoiceInputTouchListener implements View.OnTouchListener {
    final H5VocoiceInputActivity activity;

    H5VoiceInputTouchListener(H5VocoiceInputActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // 跟踪录音按钮点击
            UserTrack.trackClick("yy");

            activity.startVoice();
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            System.out.println(activity.recognizer != null && activity.recognizer.isListening());
            // Loading appears only when recognition is actually running, so a release after the
            // recognizer has already stopped shows nothing.
            if (activity.recognizer != null && activity.recognizer.isListening()) {
                activity.showLoading();
            }
            activity.stopVoice();
        }
        // 为false,需要onClick事件配合才能触发
        // 为true,onClick不能正常工作
        return false;
    }
}
