/*
 * Cancel callback that, when fired, runs the map activity's back action; it holds that activity
 * strongly.
 */
package com.talnodex.exreport.view.workexecute;

import com.talnodex.exreport.widget.CancelCallback;

class WorkExecuteBackCancelListener implements CancelCallback
{

    final WorkExecuteMapActivity activity;

    WorkExecuteBackCancelListener(WorkExecuteMapActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onCancel()
    {
        activity.doBack();
    }
}
