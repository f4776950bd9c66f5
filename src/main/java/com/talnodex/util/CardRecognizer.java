package com.talnodex.util;

/**
 * A business-card recognition under way (the countdown while the card photo is recognised);
 * cancel stops it and no result is delivered afterwards.
 */
public class CardRecognizer {

    private volatile boolean cancelled;

    public void cancel() {
        cancelled = true;
    }

    public boolean isCancelled() {
        return cancelled;
    }
}
