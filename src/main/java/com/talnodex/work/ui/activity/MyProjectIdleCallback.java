package com.talnodex.work.ui.activity;

import com.talnodex.exreport.widget.DialogCallback;

/**
 * Dialog callback whose onConfirm does nothing; its MyProjectActivity reference is never read.
 */
class MyProjectIdleCallback implements DialogCallback {
    MyProjectIdleCallback(MyProjectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        // nothing
    }

    final MyProjectActivity activity;
}
