/*
 * Handles taps on the first achievement grid. It tracks the module code for the tapped position,
 * then either records the achievement directly or opens a detail dialog.
 */
package com.talnodex.userdefined.myachievement;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.logutil.usertrack.UserTrack;
import com.talnodex.waiqin.R;

 class AchievementItemClickListener implements AdapterView.OnItemClickListener {

    final AchievementActivity activity;

     AchievementItemClickListener(AchievementActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        VdsAgent.onItemClick(this, parent, view, position, id);
        try {
            if (position < activity.firstList.size()) {
                AchievementItem item = activity.firstList.get(position);
                // The value passed on is the text shown in the cell, so it already includes any
                // unit that bindView moved in front of it.
                String value = ((TextView) view.findViewById(R.id.bottomText)).getText().toString();
                UserTrack.trackClick(activity.moduleCodes[position]);
                // Positions 0 to 3 are recorded directly; position 4 and later open the dialog.
                if (position > 3) {
                    AchievementHelper.showAchievementDialog(activity, item.getTitle(), item.getLabel(), 0, value, item.getType());
                } else {
                    AchievementHelper.recordAchievement(activity, item.getType(), item.getTitle(), 0, value, true);
                }
            }
        } catch (Exception e) {
            // Any exception, for instance from the cast or the array lookups, is printed and the
            // tap is then ignored.
            e.printStackTrace();
        }
    }
}
