/*
 * Reads and writes customer contacts in the local v30_md_contacts table and converts them to and
 * from JSON. queryByCode returns a customer's rows that have status '0'. insert stores a contact
 * under a newly generated id and returns that id. toMap writes {name, phone:[{label: tel}]}, and
 * fromMap reads it back, taking the first value of the first phone entry. database and context
 * come from BaseServerTask.
 */
package com.talnodex.customercontacts.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.talnodex.StringResources;
import com.talnodex.dao.CusContacts;
import com.talnodex.server.BaseServerTask;
import com.talnodex.util.DensityUtil2;
import com.talnodex.util.json.JsonArrayWrapper;
import com.talnodex.util.json.JsonObjectWrapper;
import com.talnodex.waiqin.R;

import java.util.ArrayList;

/**
 *客户联系人数据库相关操作
 *
 */
public class ContactsDao extends BaseServerTask {
	
	public ContactsDao(Context context)
	{
		super(context);
	}

	// query the information by code
	public ArrayList<CusContacts> queryByCode(String code)
	{    
		ArrayList<CusContacts> contactsList = new ArrayList<CusContacts>();

		// Only rows with status '0' match, and the code is bound as a parameter rather than
		// concatenated.
		String selection ="code=? and status='0'";
		String[] selectionArgs = new String[] { code };
		
		Cursor cursor = database.query("v30_md_contacts", null, selection,	
				selectionArgs, null, null, null);
		
		// No matching rows leaves the loop unrun and returns an empty list.
		while (cursor.moveToNext()) {
			CusContacts cusContacts = new CusContacts();
			// The code comes from the argument, since all matched rows share it.
			cusContacts.setCode(code);
			cusContacts.setId(cursor.getString(cursor.getColumnIndex("id")));
			cusContacts.setContactsName(cursor.getString(cursor.getColumnIndex("contactsName")));
			cusContacts.setContactsTel(cursor.getString(cursor.getColumnIndex("contactsTel")));
			contactsList.add(cusContacts);
		}
		cursor.close();
		
		return contactsList;
	}

    // insert one into the contacts table

	public String insert(CusContacts cusContacts) {

		ContentValues values = new ContentValues();
				
		// A new id is always generated, and any id already on cusContacts is ignored. status is
		// not written, so the row takes the column's default, and queryByCode finds it only if
		// that default is '0'.
		String id = DensityUtil2.generateId(context);
		values.put("id", id);
		values.put("code", cusContacts.getCode());
		values.put("contactsName", cusContacts.getContactsName());
		values.put("contactsTel", cusContacts.getContactsTel());		
		// The result of insert is not checked, so the generated id is returned even if no row was
		// written.
		database.insert("v30_md_contacts", null, values);
		
		return id;
	}

	public JsonObjectWrapper toMap(CusContacts cusContacts){
		JsonObjectWrapper info = new JsonObjectWrapper();
		try {
			info.put("name", (Object) cusContacts.getContactsName());
			JsonArrayWrapper phone =  new JsonArrayWrapper();
			JsonObjectWrapper m = new JsonObjectWrapper();
			// The key is a localized string resource, so the JSON key depends on the device
			// language.
			m.put(StringResources.getString(R.string.yidongdianhua), (Object) cusContacts.getContactsTel());
			phone.put(m);
			info.put("phone",phone);
		} catch (Exception e){
			e.printStackTrace();
		}
		return info;
	}
	public CusContacts fromMap(String code,JsonObjectWrapper contact){
		CusContacts cc = new CusContacts();
		try {
			// A fresh id on every call, so converting the same JSON twice gives two different ids.
			cc.setId(DensityUtil2.generateId(context));
			cc.setCode(code);
			cc.setContactsName(contact.getString("name"));
			JsonObjectWrapper inner;
			JsonArrayWrapper arr = contact.getJsonArray("phone");
			String phone = "";
			if(arr != null && arr.length()>0){
				inner = arr.getJsonObject(0);
				// Takes the value of the first key, whatever its label;
				// {"phone":[{"Mobile":"123"}]} gives "123". An empty object makes next() throw,
				// which is caught, so the phone is never set. A missing or empty array leaves
				// phone as "".
				phone = inner.getString(inner.keys().next());
			}
			cc.setContactsTel(phone);
		} catch(Exception e){
			e.printStackTrace();
		}
		return cc;
	}

}
