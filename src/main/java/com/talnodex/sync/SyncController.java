/*
 * Sends batch download requests to ApiConfig.batchDownloadUrl through the application's shared
 * HTTP client. syncTables asks for several tables at once and hands the reply to SyncAllCallback.
 * syncTable asks for one table and hands the reply to SyncTableCallback. Both callbacks reach back
 * into this object for syncDb, and SyncTableCallback also reads currentType when the response
 * arrives. Because of that, a second syncTable call before the first reply changes the type that
 * the first reply is saved under.
 */
package com.talnodex.sync;

import android.content.Context;

import com.talnodex.config.ApiConfig;
import com.talnodex.application.SOSApplication;
import com.talnodex.base.http.RequestBuilder;
import com.talnodex.net.AppHttpClient;
import com.talnodex.data.UserInfo;
import com.talnodex.util.json.JsonException;
import com.talnodex.util.json.JsonObjectWrapper;

/**
 * This is a controller of data synchronous action to server
 * 
 * Need a context to do database operation
 * 
 * @see SyncCallback
 * @see SyncDbTools
 *
 */
public class SyncController {
	
	SyncDbTools syncDb;
	private Context context = null;

	String currentType;

	boolean cancelled = false;

	private AppHttpClient requestHandle;
	
	public SyncController(Context context){
		syncDb = new SyncDbTools(context);
		this.context = context;
	}

	/**
	 * Each table name is turned into its record type and last update time through
	 * tsclient_records. A name with no matching row maps to an empty key, so several unknown names
	 * collapse into a single entry.
	 */
	public void syncTables(String[] tableNames, SyncCallback listener) {

		
		RequestBuilder builder = RequestBuilder.create();
		JsonObjectWrapper json = new JsonObjectWrapper();
		
		try {
			
			builder.put("type", "initial")
				.put("entCode", UserInfo.getUserInfo().getEntCode());
			json = new JsonObjectWrapper();

			for (int i = 0; i < tableNames.length; i++) {
				json.put(syncDb.getRecordType(tableNames[i]),
						syncDb.getLastUpdateTime(tableNames[i]));
			}

			builder.put("lastUpdateTime", json.toString());

		} catch (JsonException e) {
			e.printStackTrace();
		}
		
		
		// The post runs even if a JsonException was caught above; the request then carries
		// whatever fields were put before the failure. requestHandle is not set here, so cancel
		// does not reach this request.
		SOSApplication.getAppDataHelper().post(context,ApiConfig.batchDownloadUrl(),
				builder.buildUserStr(),
				new SyncAllCallback(this, listener));
	}

	
	public void syncTable(String tableName, 
			SyncCallback listener) {
		
		RequestBuilder builder = RequestBuilder.create();
		
		// currentType is shared state: SyncTableCallback reads it to pick clearing rules and to
		// update tsclient_records by type.
		currentType = syncDb.getRecordType(tableName);

		// Unlike syncTables, this request carries only the type, with no entCode and no
		// lastUpdateTime.
		builder.put("type", currentType);
		
		requestHandle = SOSApplication.getAppDataHelper();

		requestHandle.post(
				context,
				ApiConfig.batchDownloadUrl(),
				builder.buildUserStr(),
				new SyncTableCallback(this,listener,
						tableName));
	}

	/**
	 * Acts only after syncTable has stored the client. Clearing the handle makes a second cancel
	 * do nothing until syncTable runs again.
	 */
	public void cancel(){
		if (requestHandle!=null) {
			requestHandle.cancelRequests(context, true);
			requestHandle = null;
		}
	}
}
