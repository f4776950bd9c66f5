/*
 * Handles the response to SyncController.syncTable. It saves the body through saveSyncTable, using
 * the type held in owner.currentType when the reply arrives. It then stores the new lastUpdateTime
 * by type and reports to the listener. Unlike SyncAllCallback, the listener is not null-checked.
 */
package com.talnodex.sync;

import org.apache.http.Header;

import com.talnodex.net.JsonResponseHandler;
import com.talnodex.util.json.JsonObjectWrapper;

final class SyncTableCallback extends JsonResponseHandler {

	final SyncController owner;
	private SyncCallback listener;
	private String tableName;

	public SyncTableCallback(SyncController owner, SyncCallback listener,
			String tableName) {
		this.owner = owner;
		this.listener = listener;
		this.tableName = tableName;
	}

	@Override
	public void onFailure(int arg0, Header[] arg1, String arg2, Throwable arg3) {
		listener.onSyncFinish();
	}

	@Override
	public void onSuccess(int arg0, Header[] arg1, String arg2) {
		try {
			JsonObjectWrapper json = new JsonObjectWrapper(arg2);
			owner.syncDb.saveSyncTable(json, tableName, owner.currentType);
			if (!json.isNull("lastUpdateTime")) {
				String upTime = json.getString("lastUpdateTime").toString();
				// The direct update by type is skipped for ixnofen_visitplans_tb; all other tables
				// also get their stored time set here, after saveSyncTable.
				if(!tableName.equals("ixnofen_visitplans_tb")){
					owner.syncDb.setLastUpdateTime(upTime, owner.currentType);
				}
			}
			listener.onSyncStart();
		} catch (Exception e1) {
			// Catches any exception, including one thrown from the save or from onSyncStart
			// itself, and reports onSyncFinish.
			listener.onSyncFinish();
		}

	}

}
