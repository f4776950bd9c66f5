package com.talnodex.logutil;

import android.os.SystemClock;

import com.talnodex.log.Logger;

/**
 * Measures the steps of a slow operation: each mark logs, under the tag, the milliseconds spent
 * since the previous mark (or since the timer was made).
 */
public class LogTimer {
    private final String tag;
    private long last;

    public LogTimer(String tag) {
        this.tag = tag;
        this.last = SystemClock.elapsedRealtime();
    }

    public void mark(String step) {
        long now = SystemClock.elapsedRealtime();
        Logger.debug(tag, step + ": " + (now - last) + "ms");
        last = now;
    }
}
