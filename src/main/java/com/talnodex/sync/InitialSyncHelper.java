/*
 * Builds the parameters for an initial sync request and stores the result sections of a sync
 * response. buildInitialRequest reads the stored sync records of type "1" and sends each record's
 * last update time, keyed by its sync type. saveSyncData writes each section that is present to
 * its repository. It then records that section's last update time under a fixed key, so those
 * times can feed a later request.
 */
package com.talnodex.sync;

import android.content.Context;

import com.talnodex.base.http.RequestBuilder;
import com.talnodex.net.RequestParams;
import com.talnodex.data.UserInfo;
import com.talnodex.db.entity.SyncRecord;
import com.talnodex.db.repo.AllOrganizationRepository;
import com.talnodex.db.repo.CustomerContactsRepository;
import com.talnodex.db.repo.DataRecordRepository;
import com.talnodex.db.repo.ProductRepo;
import com.talnodex.db.repo.ProjectRepo;
import com.talnodex.sync.result.SyncResultBundle;
import com.talnodex.util.json.JsonException;
import com.talnodex.util.json.JsonObjectWrapper;

import java.util.List;

public class InitialSyncHelper {
	
	private Context context;
	private DataRecordRepository dao;

	public InitialSyncHelper(Context context) {
		dao = new DataRecordRepository();
		this.context = context;
	}
	
	/**
	 * The result carries type "initial", the user's entCode, and lastUpdateTime as a JSON object
	 * string such as {"<synctype>":"<time>",...}. If a JsonException is thrown partway, the
	 * entries put before it are kept and the request is still built.
	 */
	public RequestParams buildInitialRequest() {
		RequestBuilder builder = RequestBuilder.create();
		builder.put("type", "initial")
				.put("entCode", UserInfo.getUserInfo().getEntCode());
		JsonObjectWrapper json = new JsonObjectWrapper();

		try {
			// Only records whose type is "1" take part, and each adds one key to the
			// lastUpdateTime object.
			List<SyncRecord> records = dao.findByType("1");
			for (SyncRecord record: records) {
				json.put(record.getSynctype(), record.getLastupdatetime());
			}
		} catch (JsonException e) {
			e.printStackTrace();
		}

		builder.put("lastUpdateTime", json.toString());

		return builder.buildUserStr();
	}


	/**
	 * Each section is saved before its time is stored, so a save that throws leaves that section's
	 * stored time unchanged. A null section skips both steps. The method returns true whenever it
	 * completes.
	 */
	public boolean saveSyncData(SyncResultBundle data) {
		DataRecordRepository dataRecordDao = new DataRecordRepository();

		if (data.getProduct() != null) {
			new ProductRepo().saveObject(data.getProduct().data);
			dataRecordDao.updateValue("PRODUCT_TB", data.getProduct().lastUpdateTime);
		}

		if (data.getProjects() != null) {
			new ProjectRepo().saveObject(data.getProjects().data);
			dataRecordDao.updateValue("PROJECT", data.getProjects().lastUpdateTime);
		}

		if (data.getOrganization() != null) {
			new AllOrganizationRepository().saveOrReplaceAll(data.getOrganization().data);
			dataRecordDao.updateValue("ALL_ORGANIZATION", data.getOrganization().lastUpdateTime);
		}

		if (data.getCustomerContacts() != null) {
			new CustomerContactsRepository().saveOrReplaceAll(data.getCustomerContacts().data);
			dataRecordDao.updateValue("CUSTOMER_CONTACTS", data.getCustomerContacts().lastUpdateTime);
		}

		return true;
	}
}
