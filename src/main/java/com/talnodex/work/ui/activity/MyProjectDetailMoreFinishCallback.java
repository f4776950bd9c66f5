/*
 * Dialog callback that closes MyProjectDetailMoreActivity on confirm when finishOnDone is true;
 * with false, confirming does nothing at all.
 */
package com.talnodex.work.ui.activity;

import com.talnodex.exreport.widget.DialogCallback;

class MyProjectDetailMoreFinishCallback implements DialogCallback {
    MyProjectDetailMoreFinishCallback(MyProjectDetailMoreActivity activity, boolean finishOnDone) {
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
