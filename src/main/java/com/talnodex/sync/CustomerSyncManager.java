/*
 * Runs three customer downloads for a local account: the paged customer table
 * (MorePageResponseHandler), the customer-info part (CustomerInfoResponseHandler) and the paged
 * contacts list (CustomerPageResponseHandler). syncCustomers starts each one whose AppPreferences
 * flag says it is not done and sets the matching running flag. The handlers write results through
 * the package-private helper and repositories and clear the running flags. For paged data they
 * call back into requestByType or requestPage until a short page ends the chain. postSyncEvent
 * posts a CustomerModle event on EventBus once both the customer table and the info flag are set.
 */
package com.talnodex.sync;

import android.content.Context;

import com.talnodex.application.SOSApplication;
import com.talnodex.base.http.RequestBuilder;
import com.talnodex.config.ApiConfig;
import com.talnodex.customernew.entity.CustomerModle;
import com.talnodex.data.UserInfo;
import com.talnodex.db.repo.CustomerContactsRepository;
import com.talnodex.db.repo.DataRecordRepository;
import com.talnodex.log.Logger;
import com.talnodex.net.RequestTask;
import com.talnodex.util.AppPreferences;
import com.talnodex.util.json.JsonException;
import com.talnodex.util.json.JsonObjectWrapper;

import java.util.ArrayList;
import java.util.List;

public class CustomerSyncManager {

	/**
	 * Created on first getInstance without locking and cleared by reset, so the next getInstance
	 * builds a fresh manager.
	 */
	private static CustomerSyncManager instance;
	private Context context;
	/**
	 * Holds tasks from requestInitialPart and requestByType for cancelRequests; requestPage's
	 * requests are not added here.
	 */
	private List<RequestTask> requests;
	SyncDbTools helper;

	/**
	 * Each flag marks one download in progress and is cleared by its response handler.
	 */
	boolean customerSyncRunning;
	boolean customerInfoRunning;
	boolean pagingRunning;

	CustomerContactsRepository customerDao = null;
	DataRecordRepository contactDao = null;

	/**
	 * Private constructor
	 *
	 * @param context
	 */
	private CustomerSyncManager(Context context) {
		customerSyncRunning = false;
		customerInfoRunning = false;
		pagingRunning = false;

		this.context = context;
		requests = new ArrayList<RequestTask>();
		helper = new SyncDbTools(context);

		customerDao = new CustomerContactsRepository();
		contactDao = new DataRecordRepository();
	}

	/**
	 * Get current instance
	 *
	 * @param context
	 * @return CustomerSyncManager
	 */
	public static CustomerSyncManager getInstance(Context context) {
		if (instance == null) {
			// The context from the first call is kept; later arguments are ignored until reset
			// clears the instance.
			instance = new CustomerSyncManager(context);
		}
		return instance;
	}

	/**
	 * Synchronize customers
	 */
	public void syncCustomers() {
		// If any download is still running the whole call returns, so none of the three is
		// restarted while another is in flight.
		if (customerSyncRunning || customerInfoRunning || pagingRunning) {
			return;
		}
		// Pending tracked requests are cancelled before new ones start.
		cancelRequests();
		if (!AppPreferences.isCustomerSynced()) {
			customerSyncRunning = true;
			String version = AppPreferences.getCustomerCacheVersion();
			requestByType("v30_md_customer", version);
		}
		if (!AppPreferences.getCusInfoEmpRefFlag()) {
			customerInfoRunning = true;
			syncCustomerInfo();
		}
		if (!AppPreferences.getCusContactsListFlag()) {
			pagingRunning = true;
			String version =  AppPreferences.getCusContactsListVersion();
			requestPage(version);
		}
	}

	/**
	 * Fetch customer list.
	 *
	 * @param version		Cache version
	 */
	final void requestPage(String version) {
		// The page index is derived from the contacts already stored, so a resumed download
		// continues after the saved pages.
		int pageIndex = customerDao.pageCount(2000);
		RequestBuilder reqParams = RequestBuilder.create().put("pageSize",
				2000).put("pageIndex", pageIndex).put("version", version);
		SOSApplication.getAppDataHelper().postRequest(context, ApiConfig
						.syncCustomerContactsUrl(),
				reqParams.buildUserStr(), new CustomerPageResponseHandler(this));
	}

	/**
	 * Reset and stop all tasks
	 */
	public void reset() {
		cancelRequests();
		customerSyncRunning = false;
		customerInfoRunning = false;
		pagingRunning = false;
		// Later getInstance calls build a new manager; handlers already in flight still hold this
		// one.
		instance = null;
	}

	/**
	 * Cancel all requests
	 */
	private void cancelRequests() {
		if (requests != null) {
			Logger.info("SyncCustomerRelate", "to cancel all sync request");

			for (RequestTask task : requests) {
				// cancel(true) also asks a running task to interrupt.
				task.cancel(true);
			}

			Logger.info("SyncCustomerRelate", "all sync request canceled");

			requests.clear();
		}
	}

	/**
	 * Synchronize customer info
	 */
	private void syncCustomerInfo() {
		String[] types = new String[]{
                "v40_customer_info"
        };
		requestInitialPart(types);
	}

	/**
	 * Fetch customer info
	 *
	 * @param typeCodes		Types to sync
	 * @return the started request, or null
	 */
	private RequestTask requestInitialPart(String[] typeCodes) {
		RequestTask request = null;
		// Only local accounts send the request; otherwise null is returned and nothing is tracked.
		if (!ApiConfig.isNotLocalAccount()) {
			RequestBuilder reqParams = RequestBuilder.create().put("type", "initial")
					.put("entCode", UserInfo.getUserInfo().getEntCode());
			JsonObjectWrapper initalPart = new JsonObjectWrapper();
			try {
				JsonObjectWrapper initals = new JsonObjectWrapper();
				for (int i = 0; i < typeCodes.length; i++) {
					// Builds a JSON object mapping each type's record type to its stored last
					// update time, sent as the lastUpdateTime parameter.
					initals.put(helper
									.getRecordType(typeCodes[i]),
							(Object) helper.getLastUpdateTime(typeCodes[i]));
				}
				reqParams.put("lastUpdateTime", initals.toString());
			} catch (JsonException e) {
				e.printStackTrace();
			}

			Logger.info("SyncCustomerRelate", "initalPart -------------------"
					+ initalPart.toString());

			request = SOSApplication.getAppDataHelper().postRequest(context, ApiConfig
							.syncCustomerUrl(),
					reqParams.buildUserStr(), new CustomerInfoResponseHandler(this));

			// A null request is not tracked and so cannot be cancelled.
			if (request != null) {
				requests.add(request);
			}
		}
		return request;
	}

	/**
	 * Fetch customers.
	 *
	 * @param syncName		name of syncing type
	 * @param cacheVersion		Version
	 */
	final void requestByType(String syncName, String cacheVersion) {
		String typeCode = helper.getRecordType(syncName);
		// The page index comes from what SyncDbTools already holds for a page size of 2000,
		// matching the pageSize sent.
		int pageIndex = helper.getPageCount(2000);

		RequestBuilder reqParams = RequestBuilder.create().put("type", typeCode)
				.put("lastUpdateTime", "").put(
						"pageSize", 2000).put(
						"pageIndex", pageIndex).put("version", cacheVersion);

		RequestTask requestTask = SOSApplication.getAppDataHelper()
				.postRequest(context, ApiConfig.syncCustomerUrl(), reqParams
								.buildUserStr(),
						new MorePageResponseHandler(this, syncName, typeCode));

		if (requestTask != null) {
			this.requests.add(requestTask);
		}
	}

	/**
	 * Broadcast sync event.
	 */
	final void postSyncEvent() {
		// Both the customer table and the customer info must be synced before the event is posted.
		if (AppPreferences.isCustomerSynced() && AppPreferences.getCusInfoEmpRefFlag()) {
			CustomerModle e = new CustomerModle();
			de.greenrobot.event.EventBus.getDefault().post(e);
		}
	}
}
