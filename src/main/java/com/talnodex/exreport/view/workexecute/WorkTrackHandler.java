/*
 * Runs numbered commands delivered as messages: reloading the track data, opening a chat for the
 * selected point's OA card, and moving the map selection forward or to a given index. It handles
 * them on the looper of the thread that created it. The activity is held through a weak reference,
 * and each message is dropped once the activity is gone or finishing.
 */
package com.talnodex.exreport.view.workexecute;

import android.os.Handler;
import android.os.Message;

import com.talnodex.im.utils.CardChatLauncher;
import com.talnodex.log.Logger;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Objects;

class WorkTrackHandler extends Handler {//msg handler
    private WeakReference<WorkTrackMapActivity> activityRef;

    public WorkTrackHandler(WorkTrackMapActivity pActivity){
        activityRef = new WeakReference<WorkTrackMapActivity>(pActivity);
    }

    @Override
    public void handleMessage(Message msg) {

        Logger.debug("WorkExecuteMapActivity", msg.toString());
        WorkTrackMapActivity activity = activityRef.get();
        if(activity == null || activity.isFinishing()){
            return;
        }
        switch (msg.what) {
            case 100: // reload track data
                activity.dataTask = new WorkTrackLoadTask(Objects.requireNonNull(activity),false);
                activity.dataTask.execute();
                break;
            case 101: // open chat for the selected entry
                List<WorkLocationEntry> entryList = activity.selectedItem.getEntryList();
                if(entryList != null){
                    int size = entryList.size();
                    if(size != 0){
                        // The modulo keeps an index that is too large inside the list, so index 5
                        // with 3 entries opens entry 2.
                        WorkLocationEntry myLocalEntry = entryList.get(activity.selectedIndex % size);
                        if(myLocalEntry.getOaCard() != null){
                            CardChatLauncher.create(myLocalEntry.getOaCard()).launch(activity);
                        }
                    }
                }
                break;
            case 102: // select the next point, wrapping around
                activity.selectedIndex ++;
                // getEntryList must be non-null here. Example: with 3 entries, index 2 becomes 3
                // and wraps to 0.
                if(activity.selectedIndex >= activity.selectedItem.getEntryList().size()){
                    activity.selectedIndex = 0;
                }
                activity.overlayManager.selectItem(activity.selectedIndex);
                break;
            case 104: // select the point given in arg1
                // arg2 acts as a flag: when arg2 is zero the selection stays unchanged.
                if(msg.arg2 != 0){
                    activity.selectedIndex = msg.arg1;
                    activity.overlayManager.selectItem(activity.selectedIndex);
                }
                break;

        }
    }

}
