/*
 * Keeps a customer's contact list as JSON in the v30_md_customer row matched by code and sends it
 * to the server. Saving goes through updateCustomerRecord, so every save may also record a
 * visiting-customer reward. loadContacts prefers the stored JSON and falls back to the contacts
 * table when it holds nothing. uploadContacts builds a "contactsUpload" request and hands the
 * customer code and contacts JSON to ContactsUploadCallback for the result.
 */
package com.talnodex.server;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.talnodex.config.ApiConfig;
import com.talnodex.customercontacts.db.ContactsDao;
import com.talnodex.customernew.customer.CustomerDao;
import com.talnodex.dao.CusContacts;
import com.talnodex.enums.IntegralReward;
import com.talnodex.net.RequestParams;
import com.talnodex.upload.AsyncUploader;
import com.talnodex.userdefined.integral.AnalyticsHelper;
import com.talnodex.util.json.JsonArrayWrapper;
import com.talnodex.util.json.JsonException;
import com.talnodex.util.json.JsonObjectWrapper;

import java.util.ArrayList;

/**
 * 客户联系人管理
 */
public class CustomerContactsService extends BaseServerTask {
	private ContactsDao contactsManager = null;
	private CustomerDao customerManager = null;

	public CustomerContactsService(Context context) {
		super(context);
		this.contactsManager = new ContactsDao(context);
		this.customerManager = new CustomerDao(context);
	}

	/**
	 * Updates every row whose code matches; when the role check passes, the visiting-customer
	 * reward is recorded even if no row matched.
	 */
	public void updateCustomerRecord(ContentValues values, String code) {
		database.update("v30_md_customer", values, "code=?", new String[] { code });
		if (ApiConfig.isRoleAllowed()) {
			AnalyticsHelper.recordIntegral(context, 10,
					IntegralReward.VISITING_CUSTOMER.getCode(),
					IntegralReward.VISITING_CUSTOMER.getDesc());
		}
	}

	/**
	 * Only the contact_json_content column is written; the row's other columns keep their values.
	 */
	public void saveContactJson(String contacts_json, String code) {
		ContentValues values = new ContentValues();
		values.put("contact_json_content", contacts_json);
		updateCustomerRecord(values, code);
	}

	public void uploadContacts(final String customerCode,
			JsonArrayWrapper contactsList,
			final JsonObjectWrapper contactsJson) {
		JsonObjectWrapper joParams = new JsonObjectWrapper();
		JsonObjectWrapper dataJo = new JsonObjectWrapper();
		JsonArrayWrapper submitContacts = new JsonArrayWrapper();
		// A JsonException here is printed and not rethrown, so the request is still sent with
		// whichever fields were put before the failure.
		try {
			joParams.put("type", (Object) "contactsUpload");
			dataJo.put("customerCode", (Object) customerCode);
			// The contacts array is sent empty; the full list goes in contactJsonArrayStr.
			dataJo.put("contactsStr", submitContacts);
			dataJo.put("contactJsonArrayStr", contactsList);
			joParams.put("data", dataJo);
		} catch (JsonException e1) {
			e1.printStackTrace();
		}
		RequestParams postParams = new RequestParams("uplinkStr",
				joParams.toString());
		postParams.setMultipart(true);
		AsyncUploader uploader = new AsyncUploader(context);
		uploader.setListener(new ContactsUploadCallback(this, contactsJson,
				customerCode));
		// The upload runs asynchronously under request tag "29"; its outcome reaches the
		// ContactsUploadCallback set above, not this method.
		uploader.uploadAsync(ApiConfig.uploadUplinkUrl(),
				"29", postParams);
	}

	/**
	 * Returns an empty array when no active row or valid contact exists, or when any exception is
	 * thrown, since exceptions are printed and swallowed.
	 */
	public JsonArrayWrapper loadContacts(String customerCode) {
		Cursor c = null;
		JsonArrayWrapper contactArray = new JsonArrayWrapper();
		try {
			c = database.query("v30_md_customer", null,
					"code=? and status='0'", new String[] { customerCode }, null,
					null, null);
			if (c != null) {
				// Only the last matching active row is read.
				if (c.moveToLast()) {
					String contacts_json = c.getString(c
							.getColumnIndex("contact_json_content"));
					// Strings of two characters or fewer, such as "[]", are skipped, and the
					// contacts table is used instead.
					if (contacts_json != null && contacts_json.length() > 2) {
						contactArray = new JsonArrayWrapper(contacts_json);
					}
				}
			}
			// The table fallback also runs when the stored JSON parsed to an empty array, so the
			// two sources are never merged.
			if (contactArray.length() == 0) {
				ArrayList<CusContacts> contacts = this.contactsManager.queryByCode(customerCode);
				for (int i = 0; i < contacts.size(); i++) {
					CusContacts contact = contacts.get(i);
					// Contacts without both a name and a phone number are left out.
					if (contact.getContactsName() != null
							&& !contact.getContactsName().isEmpty()
							&& contact.getContactsTel() != null
							&& !contact.getContactsTel().isEmpty()) {
						contactArray.add(contactsManager.toMap(contact));
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// The cursor is closed on both the normal and the exception path.
			if (c != null) {
				c.close();
			}
		}
		return contactArray;
	}

	void onUploadResult(long statusCode, String contactJsonStr, String code) {

	}

}
