/*
 * Runs once the location layer reports it is initialized: the activity loads its data first and
 * then starts its locating animation.
 */
package com.talnodex.activity;

import com.talnodex.location.LocationEventListener;

class LocationInitTask extends LocationEventListener {
    final InitiativeLocationActivity activity;

    LocationInitTask(InitiativeLocationActivity activity) {
        this.activity = activity;
    }

    @Override // com.talnodex.location.LocationEventListener
    public void onInitialized() {
        this.activity.initData();
        this.activity.startLocAnimation();
    }
}
