/*
 * Press-and-hold voice input: pressing down tracks a click and starts listening, and lifting shows
 * a loading dialog if the recognizer is still listening, then stops listening.
 */
package com.talnodex.work.ui.activity;

import android.view.MotionEvent;
import android.view.View;

import com.talnodex.logutil.usertrack.UserTrack;

class VoiceInputTouchListener implements android.view.View.OnTouchListener {
    VoiceInputTouchListener(CommonVoiceAndTextInputActivity activity) {
        this.activity = activity;
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            UserTrack.trackClick("yy");
            // Other actions, such as ACTION_MOVE or ACTION_CANCEL, fall through both branches, so
            // a cancelled gesture does not stop listening here.
            activity.startListening();
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            System.out.println(activity.speechRecognizer != null && activity.speechRecognizer.isListening());
            // The check runs before stopListening, because once listening has stopped it would no
            // longer show the loading dialog.
            if (activity.speechRecognizer != null && activity.speechRecognizer.isListening()) {
                activity.showLoadingDialog();
            }
            activity.stopListening();
        }
        // Returning false leaves the event unconsumed, so other handlers on the view still receive
        // it.
        return false;
    }

    final CommonVoiceAndTextInputActivity activity;
}
