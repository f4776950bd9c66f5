/*
 * Dialog callback for CustomerLevelActivity whose onConfirm is empty, so confirming changes
 * nothing on the screen.
 */
package com.talnodex.work.ui.activity;

import com.talnodex.exreport.widget.DialogCallback;

class NoOpLevelCallback implements DialogCallback
{
    final CustomerLevelActivity activity;

    NoOpLevelCallback(CustomerLevelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
    }
}
