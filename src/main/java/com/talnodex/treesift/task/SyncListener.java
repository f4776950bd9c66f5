/*
 * Start and result callbacks for the organization sync task.
 */
package com.talnodex.treesift.task;

public interface SyncListener {

    void onSyncStart();

    void onResult(Boolean syncSuccess);
}
