/*
 * Task that puts the remind-again view back into its active state, the opposite of
 * RemindDisabledRunnable. It sets the label from a string resource, red text, a rounded red
 * background, clicks on, and canRemind set to true.
 */
package com.talnodex.user.view.joinEnt;

import com.talnodex.StringResources;
import com.talnodex.waiqin.R;

class RemindEnabledRunnable implements Runnable {
    final ApplyStatusActivity activity;

    RemindEnabledRunnable(ApplyStatusActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.tvRemindAgain.setText(StringResources.getString(R.string.zaicitixing));
        activity.tvRemindAgain.setTextColor(activity.getResources().getColor(R.color.main_red));
        activity.tvRemindAgain.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.round_rect_red));
        activity.tvRemindAgain.setClickable(true);
        activity.canRemind = true;
    }
}
