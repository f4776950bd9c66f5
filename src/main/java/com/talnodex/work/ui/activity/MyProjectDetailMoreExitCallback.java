/*
 * Dialog callback that finishes MyProjectDetailMoreActivity on confirm only when built with
 * finishOnDone true; otherwise confirming does nothing.
 */
package com.talnodex.work.ui.activity;

import com.talnodex.exreport.widget.DialogCallback;

class MyProjectDetailMoreExitCallback implements DialogCallback {
    MyProjectDetailMoreExitCallback(MyProjectDetailMoreActivity activity, boolean finishOnDone) {
        this.activity = activity;
        this.finishOnDone = finishOnDone;
    }

    @Override
    public void onConfirm() {
        if (finishOnDone) {
            activity.finish();
        }
    }

    final MyProjectDetailMoreActivity activity;
    final boolean finishOnDone;
}
