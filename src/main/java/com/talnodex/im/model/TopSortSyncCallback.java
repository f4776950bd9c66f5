/*
 * Turns completion of a server fetch into a REMOTE notice on the SortDataCallback, so the caller
 * reloads only after prefs and cache hold the server data.
 */
package com.talnodex.im.model;

class TopSortSyncCallback implements TopSortListener {
    final TopSortManager topSortManager;
    final SortDataCallback callback;

    TopSortSyncCallback(TopSortManager topSortManager, SortDataCallback callback) {
        this.topSortManager = topSortManager;
        this.callback = callback;
    }

    @Override
    public void onComplete() {
        if (callback != null) {
            callback.onSortSourceLoaded(SortDataCallback.DATA_SOURCE_REMOTE);
        }
    }
}
