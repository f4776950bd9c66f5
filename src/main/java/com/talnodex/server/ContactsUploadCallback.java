/*
 * Forwards an upload's result code to CustomerContactsService, together with the captured contacts
 * JSON and customer code; the message and input are ignored.
 */
package com.talnodex.server;

import com.talnodex.upload.UploadListener;
import com.talnodex.util.json.JsonObjectWrapper;

class ContactsUploadCallback implements UploadListener {
	final CustomerContactsService owner;
	final JsonObjectWrapper contactsJson;
	final String customerCode;

	ContactsUploadCallback(CustomerContactsService owner,
			JsonObjectWrapper contactsJson, String customerCode) {
		this.owner = owner;
		this.contactsJson = contactsJson;
		this.customerCode = customerCode;
	}

	@Override
	public void onResult(int result, String message, String input) {
		owner.onUploadResult(result, contactsJson.toString(), customerCode);
	}
}
