/*
 * Limits messages with one what code to one per interval, 1000 ms by default; other messages pass
 * untouched. A message inside the window is dropped. The first one dropped schedules a single copy
 * for when the window ends, and any later ones in the window are discarded.
 */
package com.talnodex.base.handler;

import android.os.Message;

public class ThrottleFilter implements MessageFilter {

    private final int intervalMs;
    private final int what;
    private final int maxCount = Integer.MAX_VALUE;
    private long lastRunTime = -1;
    private boolean scheduled = false;

    public ThrottleFilter(int intervalMs, Integer what) {
        this.intervalMs = intervalMs;
        this.what = what;
    }

    public ThrottleFilter(int what) {
        this(1000, Integer.valueOf(what));
    }

    protected boolean matchesWhat(Message message) {
        return message != null && message.what == what;
    }

    @Override
    public boolean filter(Message msg, SafeHandler handler) {
        if (!matchesWhat(msg)) return true;
        long time = System.currentTimeMillis();
        // Example: interval 1000, last run at 5000, message at 5300: wait is 700, so one copy is
        // sent 700 ms later. The first message ever passes because lastRunTime starts at -1.
        long wait = intervalMs - (time - lastRunTime);
        if (wait > 0) {
            if (!scheduled) {
                scheduled = true;
                final Message message = handler.obtainMessage(what);
                message.copyFrom(msg);
                handler.sendMessageDelayed(message, wait);
            }
            return false;
        }
        scheduled = false;
        lastRunTime = time;
        return true;
    }
}
