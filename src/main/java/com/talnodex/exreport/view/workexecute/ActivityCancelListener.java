/*
 * Cancel callback that, when fired, asks the map activity to cancel its running trajectory task;
 * it holds that activity strongly.
 */
package com.talnodex.exreport.view.workexecute;

import com.talnodex.exreport.widget.CancelCallback;

class ActivityCancelListener implements CancelCallback
{

    final WorkExecuteMapActivity activity;

    ActivityCancelListener(WorkExecuteMapActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onCancel()
    {
        activity.cancelTrajectoryTask();
    }
}
