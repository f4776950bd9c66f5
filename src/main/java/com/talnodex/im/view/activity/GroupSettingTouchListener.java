/*
 * Watches touches on the group settings screen and leaves member delete mode when the user taps
 * rather than drags. The activity's pendingChange flag tracks whether the current gesture has
 * moved.
 */
package com.talnodex.im.view.activity;

import android.view.MotionEvent;
import android.view.View;

import com.talnodex.StringResources;
import com.talnodex.waiqin.R;

class GroupSettingTouchListener implements View.OnTouchListener {
    private final IMGroupSettingActivity activity;

    GroupSettingTouchListener(IMGroupSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Any move marks the gesture as a drag, and the flag stays set until ACTION_UP.
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            activity.pendingChange = true;
        }
        if (!activity.pendingChange) {
            // Only the ACTION_UP of a tap in delete mode turns delete mode off, refreshes the grid
            // and rewrites both titles with the member count. For example, 8 members give the
            // string resource followed by "8)".
            if (event.getAction() == MotionEvent.ACTION_UP
                    && activity.membersAdapter.deleteMode) {
                activity.membersAdapter.deleteMode = false;
                activity.membersAdapter.notifyDataSetChanged();
                activity.titleView.setText(StringResources.getString(R.string.liaotianxinxi_)
                        + (activity.members != null ? activity.members.size() : 0) + ")");
                activity.allMembersCountView
                        .setText(StringResources.getString(R.string.quanqunchengyuan_)
                                + (activity.members != null ? activity.members.size() : 0) + ")");
            }
        }
        // The flag is reset after the check, so the next gesture starts as a tap.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            activity.pendingChange = false;
        }
        // Returns false, so the view still handles its own scrolling and item clicks.
        return false;
    }
}
