/*
 * Posted by TitleHintAlertDialog.dismiss() to close the wrapped Dialog on the UI thread.
 */
package com.talnodex.widget.dialog;

class TitleHintAlertDismissRunnable implements Runnable {
    final TitleHintAlertDialog dialog;
    TitleHintAlertDismissRunnable(TitleHintAlertDialog dialog){
        this.dialog=dialog;
    }
    @Override
    public void run() {
        this.dialog.dialog.dismiss();
    }
}
