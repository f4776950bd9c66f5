/*
 * Background job that parses the execution list from WorkExecuteMapActivity.instance into
 * activity.records, then sends message 0 so the handler draws the results on its own thread.
 */
package com.talnodex.exreport.view.workexecute;

class LoadTrackRunnable implements Runnable
{

    final ActivityHandler handler;
    final WorkExecuteMapActivity activity;

    LoadTrackRunnable(ActivityHandler handler, WorkExecuteMapActivity activity)
    {
        this.handler = handler;
        this.activity = activity;
    }

    @Override
    public void run()
    {
        activity.records = WorkExecuteInfo.parseExecuteList(WorkExecuteMapActivity.instance);
        handler.sendEmptyMessage(0);
    }
}
