/*
 * Runs on a new thread from CancelCleanupTask.onCancelled and cancels the OkHttp calls tagged with
 * that task.
 */
package com.talnodex.util.cache;

import android.os.Process;

/**
 * Clean up the task after cancellation.
 * 
 */

/* package */class CancelCleanupRunnable implements Runnable {

	final CancelCleanupTask task;

	CancelCleanupRunnable(CancelCleanupTask task) {
		this.task = task;
	}

	@Override
	public void run() {
		Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
		NetManager.cancelRequest(task);
	}
}
