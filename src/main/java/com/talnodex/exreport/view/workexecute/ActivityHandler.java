/*
 * Main-thread message dispatcher that drives the work-execute map screen through loading, marker
 * drawing and gallery moves. Message 100 starts a background parse, which answers with 0; message
 * 0 builds the markers, the gallery adapter and the filter counts. Messages 10003 and 10012 come
 * from reverse geocoding and refresh the selected marker's title, 101 asks for the selected
 * record's address, and 104 moves the gallery to an index. Messages that arrive after the activity
 * is collected or is finishing are dropped.
 */
package com.talnodex.exreport.view.workexecute;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.talnodex.log.Logger;
import com.talnodex.waiqin.R;

import java.lang.ref.WeakReference;

class ActivityHandler extends Handler
{
    /**
     * Weak so that queued messages do not keep a closed activity in memory.
     */
    private WeakReference<WorkExecuteMapActivity> activityRef;

    public ActivityHandler(WorkExecuteMapActivity activity)
    {
        activityRef = new WeakReference<WorkExecuteMapActivity>(activity);
    }

    @Override
    public void handleMessage(Message msg)
    {
        Logger.debug("WorkExecuteMapActivity", msg.toString());

        final WorkExecuteMapActivity activity = activityRef.get();

        if (activity == null || activity.isFinishing())
        {
            return;
        }

        switch (msg.what)
        {
            case 100:
                // 解析
                new Thread(new LoadTrackRunnable(this, activity)).start();
                break;

            case 0:
                // 画标记
                activity.dissmissProgress();
                activity.indexRecords();
                activity.indexFriends();
                // With no records the progress is still dismissed, but no markers, adapter or
                // gallery are set up.
                if (activity.records != null && activity.records.size() > 0)
                {
                    activity.distributionController.setRecords(activity.records);
                    activity.distributionController.setFilter(activity.statusFilter);
                    activity.distributionController.showMarkers();
                    activity.recordAdapter = new WorkExecuteAdapter(activity,
                        activity.getLayoutInflater(), activity.records);
                    activity.recordAdapter.setListener(activity);
                    activity.gallery.setAdapter(activity.recordAdapter);
                    activity.gallery.setVisibility(View.VISIBLE);
                    activity.updateFilterCounts();
                    activity.segmentGroup.check(R.id.button_all);
                }
                break;

            case 10003:
            case 10012:
                activity.distributionController.refreshSelectedTitle();
                break;

            case 101:
                if (activity.mode == 0)
                {
                    WorkExecuteInfo selectedRecord = activity.distributionController.getSelectedRecord();
                    activity.loadAddress(selectedRecord);
                    activity.distributionController.refreshSelectedTitle();
                }
                break;

            case 104:
                // arg1 carries the target index; an arg2 of 0 skips the message entirely.
                if (msg.arg2 == 0) break;
                int index = msg.arg1;
                int num;
                // Mode 0 counts the record list; any other mode counts the location entries of the
                // current trajectory.
                if (activity.mode == 0)
                {
                    num = activity.recordAdapter.getItems().size();
                }
                else
                {
                    WorkExecuteInfo r = activity.trajectoryAdapter.getRecord();
                    if (r == null || r.getEntryList() == null)
                    {
                      num = 0;
                    }
                    else
                    {
                      num = r.getEntryList().size();
                    }
                }

                activity.gallery.setVisibility(View.VISIBLE);
                
                if (num == 0)
                {
                    activity.gallery.setVisibility(View.GONE);
                }
                else if (num == 1)
                {
                    activity.gallery.setSelection(0);
                }
                else
                {
                    // Rounds the constant down to a multiple of num and adds index, so position %
                    // num equals index under the adapter's modulo mapping; e.g. num 4, index 2:
                    // 1073741823 % 4 = 3, base 1073741820, position 1073741822, which maps back to
                    // 2.
                    activity.gallery.setSelection((1073741823 - 1073741823
                        % num)
                        + index);
                }
                break;
        }
    }
}
