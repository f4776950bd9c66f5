/*
 * Timer task that opens the soft keyboard for the text field of UserDetailEditActivity. It is
 * scheduled 300 ms after the field takes focus and runs on the Timer's own thread, not the UI
 * thread.
 */
package com.talnodex.usercenter.activity;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import java.util.TimerTask;

class ShowKeyboardTask extends TimerTask {
    final UserDetailEditActivity activity;

    ShowKeyboardTask(UserDetailEditActivity userDetailEditActivity) {
        activity=userDetailEditActivity;
    }

    @Override
    public void run() {
        InputMethodManager inputManager = (InputMethodManager) activity.contentEdit
                .getContext().getSystemService(
                        Context.INPUT_METHOD_SERVICE);
        // Flag 0 requests neither the SHOW_IMPLICIT nor the SHOW_FORCED option.
        inputManager.showSoftInput(activity.contentEdit, 0);
    }
}
