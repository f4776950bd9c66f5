/*
 * Dialog callback for MyProjectActivity whose onConfirm is empty, so confirming makes no call on
 * the activity.
 */
package com.talnodex.work.ui.activity;

import com.talnodex.exreport.widget.DialogCallback;

class NoOpDeleteCallback implements DialogCallback
{
    final MyProjectActivity activity;

    NoOpDeleteCallback(MyProjectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
    }
}
