/*
 * Opens the soft keyboard on GetVerifyCodeActivity's phone number field. The activity schedules
 * this task on a Timer 300 ms after onCreate requests focus.
 */
package com.talnodex.user.absolete;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import java.util.TimerTask;

class ShowKeyboardTask extends TimerTask {
    final GetVerifyCodeActivity activity;

    ShowKeyboardTask(GetVerifyCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Runs on the Timer's own thread, not the UI thread.
        InputMethodManager inputManager = (InputMethodManager) activity.telNumber.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);

        inputManager.showSoftInput(activity.telNumber, 0);
    }
}
