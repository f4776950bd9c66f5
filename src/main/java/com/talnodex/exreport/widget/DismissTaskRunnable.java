/*
 * Timed task behind showWaitDialog. When the manager's handler runs it, it logs a line and
 * dismisses the manager's progress dialog.
 */
package com.talnodex.exreport.widget;

import com.talnodex.log.Logger;

class DismissTaskRunnable implements Runnable {
    final DialogManager dialogHelper;

    DismissTaskRunnable(DialogManager dialogHelper) {
        this.dialogHelper = dialogHelper;
    }

    @Override
    public void run() {
        Logger.info("Test", "to do dismissTask");
        this.dialogHelper.dismissProgressDialog();
    }
}
