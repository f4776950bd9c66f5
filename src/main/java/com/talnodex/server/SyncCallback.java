/*
 * Single callback with a no-argument onDone.
 */
package com.talnodex.server;

public interface SyncCallback {
	public void onDone();
}
