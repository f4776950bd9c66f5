package com.talnodex.widget;

import android.os.SystemClock;
import android.text.format.DateUtils;

class TimeTickRunnable implements Runnable {

    final TimeView view;

    TimeTickRunnable(TimeView view) {
        this.view = view;
    }

    @Override public void run() {
        // Advance the shown time by one second.
        view.calendar.setTimeInMillis(view.calendar.getTimeInMillis() + 1 * DateUtils.SECOND_IN_MILLIS);

        view.updateTime();

        // Schedule the next tick on the next whole second of uptime.
        final long now = SystemClock.uptimeMillis();
        // This aligns ticks to whole seconds so they do not drift. For example, now = 12345 gives
        // next = 13000.
        final long next = now + (DateUtils.SECOND_IN_MILLIS - (now % DateUtils.SECOND_IN_MILLIS));
        view.getHandler().postAtTime(view.tickRunnable, next);
    }
}
