/*
 * Runs after the delay that ImageTouchListener posts on a single tap, and closes the image viewer
 * unless a double tap was seen in the meantime.
 */
package com.talnodex.activity;

class DelayedFinishTask implements Runnable {
    final ImageTouchListener touchListener;

    DelayedFinishTask(ImageTouchListener touchListener) {
        this.touchListener = touchListener;
    }

    @Override // java.lang.Runnable
    public void run() {
        // Holds the listener's monitor while it reads the flag.
        synchronized (this.touchListener) {
            if (!this.touchListener.doubleTapDetected) {
                this.touchListener.activity.finish();
            }
        }
    }
}
