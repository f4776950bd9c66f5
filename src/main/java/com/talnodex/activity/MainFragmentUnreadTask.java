/*
 * Counts unread messages with ImTools on an AsyncTask worker thread, then updates the activity's
 * unread badge views back on the UI thread.
 */
package com.talnodex.activity;

import android.os.AsyncTask;

import com.talnodex.log.Logger;
import com.talnodex.util.ImTools;

class MainFragmentUnreadTask extends AsyncTask<Void, Void, Integer> {
    final MainFragmentActivity activity;

    MainFragmentUnreadTask(MainFragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Integer doInBackground(Void... params) {
        return ImTools.getUnreadTotal(true);
    }

    @Override
    protected void onPostExecute(Integer result) {
        super.onPostExecute(result);
        Logger.debug("IM", "showUnReadLabel: " + result);
        // A negative total sets the second argument to true. For example, -1 passes true while 3
        // passes false.
        ImTools.updateUnreadBadge(result, result < 0, activity.unreadMsgNumberView, activity.imTipsView);
    }
}
