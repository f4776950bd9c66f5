/*
 * Dialog callback that finishes MyProjectDetailFileActivity on confirm only when built with
 * finishOnDone true; with false, confirming does nothing.
 */
package com.talnodex.work.ui.activity;

import com.talnodex.exreport.widget.DialogCallback;

class MyProjectDetailFileFinishCallback implements DialogCallback {
    MyProjectDetailFileFinishCallback(MyProjectDetailFileActivity activity, boolean finishOnDone) {
        this.activity = activity;
        this.finishOnDone = finishOnDone;
    }

    @Override
    public void onConfirm() {
        if (finishOnDone) {
            activity.finish();
        }
    }

    final MyProjectDetailFileActivity activity;
    final boolean finishOnDone;
}
