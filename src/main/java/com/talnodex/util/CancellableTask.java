/*
 * Runnable base with a public cancel flag; cancel(b) stores b and always calls
 * NetManager.cancelRequest, even when b is false.
 */
package com.talnodex.util;

import com.talnodex.util.cache.NetManager;

public abstract class CancellableTask implements Runnable {
    public boolean cancelled;

    public boolean isCancelled() {
        return this.cancelled;
    }

    public void cancel(boolean b) {
        this.cancelled = b;
        NetManager.cancelRequest(this);
    }
}
