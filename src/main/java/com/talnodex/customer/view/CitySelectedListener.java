/*
 * Handles a choice in the level selector. It forwards the event to the analytics agent and records
 * a tracked click. When the chosen position differs from the overlay's level index, it stores that
 * index, updates the level text for the activity's status and redraws the icons. Choosing the
 * current level again changes nothing.
 */
package com.talnodex.customer.view;

import android.view.View;
import android.widget.AdapterView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.logutil.usertrack.UserTrack;

class CitySelectedListener implements AdapterView.OnItemSelectedListener {
    final CustomerActivity activity;

    CitySelectedListener(CustomerActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        VdsAgent.onItemSelected(this, parent, view, position, id);
        UserTrack.trackClick("dj");
        if (activity.poiOverlay.getLevelIndex() != position) {
            activity.poiOverlay.setLevelIndex(position);
            activity.poiOverlay.levelText(activity.status);
            activity.poiOverlay.refreshIcons();
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
