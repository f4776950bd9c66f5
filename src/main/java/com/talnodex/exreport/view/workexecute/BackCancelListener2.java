package com.talnodex.exreport.view.workexecute;

import com.talnodex.exreport.widget.CancelCallback;

/**
 * Sends a cancel from the progress dialog to the activity's back handling.
 */
class BackCancelListener2 implements CancelCallback
{

    final WorkExecuteMapActivity activity;

    BackCancelListener2(WorkExecuteMapActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onCancel()
    {
        activity.doBack();
    }
}
