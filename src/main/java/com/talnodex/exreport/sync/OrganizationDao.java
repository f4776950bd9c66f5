/*
 * Reads organization rows from the local v30_md_organization table into Organization objects, and
 * starts a sync of that same table. Each query method opens a cursor, copies columns into setters
 * and closes the cursor. OrganizationTreeBuilder combines the queries to resolve a user's
 * organization, its parent and the full list.
 */
package com.talnodex.exreport.sync;

import android.content.Context;
import android.database.Cursor;

import com.talnodex.exreport.dao.Organization;
import com.talnodex.sync.SyncCallback;
import com.talnodex.util.database.DbOperator;

import java.util.ArrayList;

public class OrganizationDao extends AbstractSyncTask{

	private DbOperator database;
	private Context context;
	
	public OrganizationDao(Context context)
	{
		this.context = context;
		this.database = DbOperator.getInstance(context);
	}
	
	/**
	 * Looks up an organization by its code.
	 * @param code
	 * @return the organization, or null if none matches
	 */
	public Organization findByCode(String code)
	{
		Organization org = null;
		// If several rows share a code, only the first is used. A null cursor or no rows leave the
		// result null.
		Cursor cursor = this.database.query("v30_md_organization", null, "code=?", new String[]{code}, null, null, null);
		if(cursor != null && cursor.getCount() > 0){
			if(cursor.moveToFirst()){
				org = new Organization();
				// getColumnIndex returns -1 for a missing column, so each of these columns must
				// exist in the table or getString fails.
				org.setCode(cursor.getString(cursor.getColumnIndex("code")));
				org.setParentCode(cursor.getString(cursor.getColumnIndex("parentCode")));
				org.setName(cursor.getString(cursor.getColumnIndex("name")));
				org.setTelphone(cursor.getString(cursor.getColumnIndex("telphone")));
				org.setIsEmployee(cursor.getString(cursor.getColumnIndex("isEmployee")));
				org.setIsOwner(cursor.getString(cursor.getColumnIndex("isOwner")));
				org.setDeviceId(cursor.getString(cursor.getColumnIndex("deviceId")));
				org.setUid(cursor.getString(cursor.getColumnIndex("uid")));
			}
		}
		
		if(cursor !=null){
			cursor.close();
		}
		
		return org;
	}
	
	

	/**
	 * Looks up the organization code that belongs to a user id.
	 * 
	 * @param uid
	 * @return the code, or an empty string if none matches
	 */
	public String findCodeByUid(String uid) {
		Cursor cursor = this.database.query("v30_md_organization", null,
				"uid=?", new String[] { uid }, null, null, null);
		// Defaults to an empty string, so buildTree gets "" rather than null when the uid has no
		// row.
		String position_code="";
		if(cursor != null && cursor.getCount() > 0){
			if(cursor.moveToFirst()){
				position_code=cursor.getString(cursor.getColumnIndex("code"));
			}
		}
		if(null!=cursor){
			cursor.close();
		}
		return position_code;
	}

	/**
	 * Loads all organizations.
	 * 
	 * @return
	 */
	public ArrayList<Organization> findAll() {
		ArrayList<Organization> organizations = new ArrayList<Organization>();
		Cursor cursor = this.database.query("v30_md_organization", null, null,
				null, null, null, null);
		if (cursor != null && cursor.getCount() > 0) {
			// A fresh cursor sits before the first row, so moveToNext visits every row starting
			// with the first. An empty table yields an empty list, never null.
			while (cursor.moveToNext()) {
				Organization org = new Organization();
				org.setCode(cursor.getString(cursor.getColumnIndex("code")));
				org.setParentCode(cursor.getString(cursor
						.getColumnIndex("parentCode")));
				org.setName(cursor.getString(cursor.getColumnIndex("name")));
				org.setTelphone(cursor.getString(cursor
						.getColumnIndex("telphone")));
				org.setIsEmployee(cursor.getString(cursor
						.getColumnIndex("isEmployee")));
				org.setDeviceId(cursor.getString(cursor
						.getColumnIndex("deviceId")));
				org.setIsOwner(cursor.getString(cursor.getColumnIndex("isOwner")));
				org.setUid(cursor.getString(cursor.getColumnIndex("uid")));
				organizations.add(org);
			}
		}
		
		if(cursor !=null){
			cursor.close();
		}
		return organizations;
	}
	
	/**
	 * 同步组织结构
	 */
	public void syncOrganizations(SyncCallback callbak){
		// The table name also serves as the sync type passed through startSync to
		// SyncController.syncTable.
		this.startSync("v30_md_organization", callbak, this.context);
	}
	
	
}
