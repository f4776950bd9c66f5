/*
 * Dialog callback for MyProjectActivity with an empty onConfirm, so confirming the dialog runs no
 * project operation.
 */
package com.talnodex.work.ui.activity;

import com.talnodex.exreport.widget.DialogCallback;

class NoOpProjectCallback implements DialogCallback
{
    final MyProjectActivity activity;

    NoOpProjectCallback(MyProjectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
    }
}
