/*
 * Applies the location check on the UI side: the activity's location text is shown when
 * needShowLocation is true and removed from the layout with GONE otherwise.
 */
package com.talnodex.activity;

import android.view.View;

class ContactInfoVisibilityUpdater implements Runnable {
    final ContactInfoLoadFriendTask task;
    final boolean needShowLocation;

    ContactInfoVisibilityUpdater(ContactInfoLoadFriendTask task, boolean needShowLocation) {
        this.task = task;
        this.needShowLocation = needShowLocation;
    }

    @Override
    public void run() {
        if (needShowLocation) {
            task.activity.locationText.setVisibility(View.VISIBLE);
        } else {
            task.activity.locationText.setVisibility(View.GONE);
        }
    }
}
