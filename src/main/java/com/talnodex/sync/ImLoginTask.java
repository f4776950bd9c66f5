/*
 * Runs SyncManager.loadImData on a pool thread for a session already logged in, passing the
 * optional callback through.
 */
package com.talnodex.sync;

import com.talnodex.base.task.ResultCallback;

final class ImLoginTask implements Runnable {
    final ResultCallback callback;

    ImLoginTask(ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        SyncManager.loadImData(callback);
    }
}
