package com.talnodex.zxing;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * Closes a scanning screen that has read nothing for five minutes, so the camera does not stay on
 * forever. {@link #onActivity()} restarts the count; {@link #shutdown()} stops it for good.
 */
public final class InactivityTimer implements Runnable {

    /**
     * Idle time after which the screen is finished, in milliseconds.
     */
    private static final long INACTIVITY_DELAY_MS = 5 * 60 * 1000L;

    private final Activity activity;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public InactivityTimer(Activity activity) {
        this.activity = activity;
        onActivity();
    }

    /**
     * Something happened on the screen: the five minutes start again.
     */
    public void onActivity() {
        handler.removeCallbacks(this);
        handler.postDelayed(this, INACTIVITY_DELAY_MS);
    }

    /**
     * Stops the timer; the screen is no longer closed for idleness.
     */
    public void shutdown() {
        handler.removeCallbacks(this);
    }

    @Override
    public void run() {
        activity.finish();
    }
}
