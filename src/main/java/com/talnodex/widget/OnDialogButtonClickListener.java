package com.talnodex.widget;

import android.view.View;

/**
 * Receives the clicks on the buttons of a {@link ButtonDialog}; the clicked view tells which
 * button was pressed.
 */
public interface OnDialogButtonClickListener {
    void onButtonClick(View v);
}
