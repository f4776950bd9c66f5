/*
 * Task that puts the remind-again view into its used state: a fixed label, grey text, a
 * transparent background, no clicks, and canRemind set to false. RemindEnabledRunnable reverses
 * each of these changes.
 */
package com.talnodex.user.view.joinEnt;

import android.graphics.Color;

import com.talnodex.StringResources;
import com.talnodex.waiqin.R;

class RemindDisabledRunnable implements Runnable {
    final ApplyStatusActivity activity;

    RemindDisabledRunnable(ApplyStatusActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.tvRemindAgain.setText(StringResources.getString(R.string.yitixing));
        activity.tvRemindAgain.setTextColor(Color.parseColor("#cccccc"));
        activity.tvRemindAgain.setBackgroundColor(0x00000000);
        activity.tvRemindAgain.setClickable(false);
        activity.canRemind = false;
    }
}
