/*
 * Posted by TwoButtonDialog.dismiss() to close the wrapped Dialog on the UI thread.
 */
package com.talnodex.widget.dialog;

class TwoButtonDismissRunnable implements Runnable {
    final TwoButtonDialog dialog;
    TwoButtonDismissRunnable(TwoButtonDialog dialog){
        this.dialog=dialog;
    }
    @Override
    public void run() {
        this.dialog.dialog.dismiss();
    }
}
