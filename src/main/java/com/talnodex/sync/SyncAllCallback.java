/*
 * Handles the response to SyncController.syncTables. On success it parses the body as JSON, hands
 * it to the owner's SyncDbTools.saveSyncResponse, and then calls onSyncStart. An HTTP failure, or
 * any exception while parsing or saving, calls onSyncFinish instead. The listener may be null, and
 * each call checks for that.
 */
package com.talnodex.sync;

import org.apache.http.Header;

import com.talnodex.net.JsonResponseHandler;
import com.talnodex.log.Logger;
import com.talnodex.util.json.JsonObjectWrapper;

final class SyncAllCallback extends JsonResponseHandler {
	
	final SyncController owner;
	private SyncCallback listener;
	
	
	public SyncAllCallback(SyncController owner, SyncCallback listener) {
		this.owner = owner;
		this.listener = listener;
	}

	@Override
	public void onFailure(int arg0, Header[] arg1, String arg2, Throwable arg3) {
		if (listener != null) {
			listener.onSyncFinish();
		}
	}

	@Override
	public void onSuccess(int arg0, Header[] arg1, String arg2) {
		Logger.info("Test", arg2 + ", " + arg0);

		JsonObjectWrapper json;
		// The catch covers both the JSON parse and the database save, so a bad body or a failed
		// save is reported to the listener the same way as an HTTP failure.
		try {
			json = new JsonObjectWrapper(arg2);
			owner.syncDb.saveSyncResponse(json);
			if (listener != null) {
				listener.onSyncStart();
				}
		} catch (Exception e) {
			if (listener != null) {
				listener.onSyncFinish();
			}
		}

	}
}
