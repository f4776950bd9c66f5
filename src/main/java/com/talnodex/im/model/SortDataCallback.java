/*
 * Tells which source, local prefs or the server, just refreshed the sort data.
 */
package com.talnodex.im.model;

public interface SortDataCallback {
    int DATA_SOURCE_LOCAL = 0;
    int DATA_SOURCE_REMOTE = 1;

    void onSortSourceLoaded(int dataSource);
}
