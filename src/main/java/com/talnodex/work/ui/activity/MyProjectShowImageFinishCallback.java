/*
 * Dialog callback that removes the currently shown image from MyProjectShowImageActivity on
 * confirm, but only when finishOnDone is true; it does not finish the activity.
 */
package com.talnodex.work.ui.activity;

import com.talnodex.exreport.widget.DialogCallback;

class MyProjectShowImageFinishCallback implements DialogCallback {
    MyProjectShowImageFinishCallback(MyProjectShowImageActivity activity, boolean finishOnDone) {
        this.activity = activity;
        this.finishOnDone = finishOnDone;
    }

    @Override
    public void onConfirm() {
        if (finishOnDone) {
            activity.removeCurrentImage();
        }
    }

    final MyProjectShowImageActivity activity;
    final boolean finishOnDone;
}
