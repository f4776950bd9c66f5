/*
 * Posted by ApproveDialog.dismiss() to close the wrapped Dialog on the UI thread.
 */
package com.talnodex.widget.dialog;

class ApproveDismissRunnable implements Runnable {
    final ApproveDialog dialog;
    ApproveDismissRunnable(ApproveDialog dialog){
        this.dialog=dialog;
    }
    @Override
    public void run() {
        this.dialog.dialog.dismiss();
    }
}
