/*
 * Declares no members of its own; it only extends SyncListener.
 */
package com.talnodex.report.sync;

import com.talnodex.sync.SyncListener;

public interface ReportSyncListener extends SyncListener {
}
