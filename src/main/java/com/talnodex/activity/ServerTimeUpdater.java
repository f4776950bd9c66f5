/*
 * Runs on the UI thread after the server time arrives. It displays baseTimeMillis, makes the time
 * view visible and enables the attendance button.
 */
package com.talnodex.activity;

import android.view.View;

class ServerTimeUpdater implements Runnable {
    final ServerTimeCallback owner;

    ServerTimeUpdater(ServerTimeCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.activity.timeView.setTimeMillis(owner.activity.baseTimeMillis);
        owner.activity.timeView.setVisibility(View.VISIBLE);
        // The button is enabled only here, after a server time has been received.
        owner.activity.attendanceButton.setEnabled(true);
    }
}
