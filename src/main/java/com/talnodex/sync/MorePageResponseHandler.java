/*
 * Handles each page of the customer table download started by CustomerSyncManager.requestByType.
 * It reads pageCount, version and lastUpdateTime, resets the table's sync time when the server
 * version differs from the cached one, and saves the page. It then requests the next page, or on a
 * short page stores lastUpdateTime and marks the customer sync done. Network failures and
 * exceptions clear the customer sync flag and customerSyncRunning. After a local-account reply is
 * handled, it posts the sync event and reloads conversations.
 */
package com.talnodex.sync;

import com.talnodex.application.SOSApplication;
import com.talnodex.config.ApiConfig;
import com.talnodex.log.Logger;
import com.talnodex.net.JsonResponseHandler;
import com.talnodex.util.AppPreferences;
import com.talnodex.util.CustomerConversationManager;
import com.talnodex.util.json.JsonObjectWrapper;

import org.apache.http.Header;

class MorePageResponseHandler extends JsonResponseHandler {

	final CustomerSyncManager customerManager;
	private String syncName;
	private String typeCode;

	public MorePageResponseHandler(CustomerSyncManager customerManager, String syncName,
								   String typeCode) {
		super();
		this.customerManager = customerManager;
		this.syncName = syncName;
		this.typeCode = typeCode;
	}

	@Override
	public void onFailure(int arg0, Header[] arg1, String responseString,
						  Throwable arg3) {

		Logger.info("SyncCustomerRelate", "onFailure = " + responseString);

		// With the flag false, the next syncCustomers call starts this download again.
		AppPreferences.setCustomerSyncFlag(false);

		/** Reset flag if sync running failed. */
		customerManager.customerSyncRunning = false;

	}

	@Override
	public void onSuccess(int arg0, Header[] arg1, String responseString) {
		if(ApiConfig.isNotLocalAccount()){
			return;
		}

		try {
			Logger.info("CustomerTest", "responseString more page = " + responseString);

			JsonObjectWrapper response = new JsonObjectWrapper(responseString);
			// Missing keys keep these defaults; pageCount 0 is treated as the last page, and an
			// empty version is cached.
			String lastUpdateTime = "";
			int pageCount = 0;
			String version = "";
			if (response.hasKey("pageCount")) {
				pageCount = response.getInt("pageCount");
			}
			if (response.hasKey("version")) {
				version = response.getString("version");
			}
			if (response.hasKey("lastUpdateTime")) {
				lastUpdateTime = response.getString("lastUpdateTime");
			}

			// A version change such as stored "5" against reply "6" resets the table's sync time;
			// an empty stored version never triggers it.
			if (!AppPreferences.getCustomerCacheVersion().isEmpty() && !AppPreferences.getCustomerCacheVersion().equals(version)) {
				customerManager.helper.resetTableSyncTime("v30_md_customer");
			}
			/** Save version */
			AppPreferences.setCustomerCacheVersion(version);
			customerManager.helper.saveSyncTable(response, syncName, typeCode);

			// pageCount below 2000 ends the chain; 2000 requests another page while
			// customerSyncRunning stays true.
			if (pageCount < 2000) {
				if (response.hasKey("lastUpdateTime")) {
					Logger.info("CustomerTest", "sync more page end lastUpdateTime = "
							+ lastUpdateTime);

					customerManager.helper
							.setLastUpdateTime(lastUpdateTime, typeCode);
				}
				AppPreferences.setCustomerSyncFlag(true);

				/** Reset flag if sync finished. */
				customerManager.customerSyncRunning = false;
			} else {
				// requestByType derives the next page index from saved data, so saveSyncTable
				// above must come first.
				customerManager.requestByType(syncName, version);
			}

		} catch (Exception e) {
			Logger.info("SyncCustomerRelate", "parse more page failed = " + e);
			AppPreferences.setCustomerSyncFlag(false);
			customerManager.customerSyncRunning = false;

		}

		// Runs after success and after caught exceptions, but postSyncEvent posts only when both
		// customer flags are set.
		customerManager.postSyncEvent();

		CustomerConversationManager.loadConversationsAsync(SOSApplication.getAppContext());

	}

}
