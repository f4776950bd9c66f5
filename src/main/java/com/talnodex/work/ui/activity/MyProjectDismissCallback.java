/*
 * Dialog callback whose onConfirm does nothing; its MyProjectActivity reference is never read.
 */
package com.talnodex.work.ui.activity;

import com.talnodex.exreport.widget.DialogCallback;

class MyProjectDismissCallback implements DialogCallback {
    MyProjectDismissCallback(MyProjectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        // nothing
    }

    final MyProjectActivity activity;
}
