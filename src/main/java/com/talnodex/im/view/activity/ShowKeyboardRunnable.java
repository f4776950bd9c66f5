/*
 * Focuses the given text field and asks the input method to show the soft keyboard for it.
 */
package com.talnodex.im.view.activity;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

class ShowKeyboardRunnable implements Runnable {
    private final IMGroupSettingActivity activity;
    private final EditText input;

    ShowKeyboardRunnable(IMGroupSettingActivity activity, EditText input) {
        this.activity = activity;
        this.input = input;
    }

    @Override
    public void run() {
        input.requestFocus();
        InputMethodManager inputManager = (InputMethodManager) activity
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_IMPLICIT is a soft request that the system may ignore. Focus is requested first
        // because showSoftInput expects the view that currently has focus.
        inputManager.showSoftInput(input, InputMethodManager.SHOW_IMPLICIT);
    }
}
