/*
 * Posts search-screen UI work to the main thread while holding the activity only weakly, so
 * messages that arrive after it is collected are ignored. Message 1 shows the input and reloads
 * the stored history into names for display; message 2 hides the keyboard.
 */
package com.talnodex.visit.activity;

import android.os.Handler;
import android.os.Message;

import com.talnodex.util.AppPreferences;

import java.lang.ref.WeakReference;
import java.util.List;

class ScheduleSearchHandler extends Handler {
    private List<String> names;
    private WeakReference<ScheduleSearchActivity> activityRef;

    ScheduleSearchHandler(ScheduleSearchActivity activity) {
        this.activityRef = new WeakReference<>(activity);
    }

    public List<String> getNames() {
        return names;
    }

    /**
     * names is null until message 1 has been handled once; refresh stores the emptied list, then
     * posts message 1 so the cleared history is shown again.
     */
    public void refresh() {
        names.clear();
        AppPreferences.setListSearchHistory(names);
        sendEmptyMessage(1);
    }

    @Override
    public void handleMessage(Message msg) {
        ScheduleSearchActivity activity = activityRef.get();
        if (activity == null) {
            return;
        }
        switch (msg.what) {
            case 1:
                activity.showInput();
                names = AppPreferences.getListSearchHistory();
                activity.showHistory(names);
                break;
            case 2:
                activity.hideKeyboard();
                break;
        }
    }

}
