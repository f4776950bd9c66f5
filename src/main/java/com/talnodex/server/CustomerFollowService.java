/*
 * Keeps the followed and pinned ("top") customer lists in two local tables through DbOperator, and
 * sends follow changes to the server without waiting for a reply. Reading the followed list gets
 * the codes from the database and then the full customer models from CustomerListLoader.
 */
package com.talnodex.server;

import android.content.ContentValues;
import android.database.Cursor;

import com.talnodex.application.SOSApplication;
import com.talnodex.base.handler.SafeHandler;
import com.talnodex.base.http.RequestBuilder;
import com.talnodex.base.task.AsyncTaskRunner;
import com.talnodex.config.ApiConfig;
import com.talnodex.customernew.customer.CustomerListLoader;
import com.talnodex.customernew.entity.CustomerModle;
import com.talnodex.upload.AsyncUploader;
import com.talnodex.util.database.DbOperator;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CustomerFollowService extends AsyncTaskRunner {
	private DbOperator database = DbOperator.getInstance(SOSApplication.getAppContext());
	
	public CustomerFollowService(SafeHandler handler){
		super(handler);
	}

	public List<CustomerModle> getFollowedCustomers(){
		List<CustomerModle> customerList = new ArrayList<CustomerModle>();
		String[] selectionArgs = null;
		// Only rows with is_follow '1' are read, newest updateon first.
		Cursor c = database.query("v40_customer_follow", null, "is_follow='1'", null, null, null, "updateon desc");
		if(c!=null){
			// The array is sized from the row count, so each slot is filled. A null cursor leaves
			// it null and an empty list is returned.
			selectionArgs = new String[c.getCount()];
			for(int i=0;c.moveToNext();i++){
				selectionArgs[i] = c.getString(c.getColumnIndex("customer_code"));
			}
			c.close();
		}
		if(selectionArgs!=null){
			CustomerListLoader listGetter = new CustomerListLoader(null);
			customerList = listGetter.getCustomersByCodes(selectionArgs);
		}
		
		return customerList;
	}
	
	/**
	 * Updates the row if the customer already has one, otherwise inserts it, then sends the follow
	 * to the server.
	 */
	public void followCustomer(String customerId){
		ContentValues values = new ContentValues();
		values.put("is_follow", "1");
		values.put("createon", new Date().getTime());
		values.put("updateon", new Date().getTime());
		Cursor c = database.query("v40_customer_follow", null, "customer_code=?", new String[]{customerId}, null, null, null);
		if(c!=null&&c.getCount()>0){
			// The update also overwrites createon, so the creation time is reset on every
			// re-follow.
			database.update("v40_customer_follow", values, "customer_code=?", new String[]{customerId});
		}else{
			values.put("customer_code", customerId);
			// A new row uses the customer code as its id.
			values.put("id", customerId);
			database.insert("v40_customer_follow", null, values);
		}
		if(c!=null){
			c.close();
		}
		postFollowState(customerId, "1");
	}
	
	/**
	 * Removing a customer from the top list also unfollows them locally and on the server. The
	 * server request is sent even when no top row existed.
	 */
	public void removeFromTop(String customerId){
		Cursor c = database.query("v40_customer_top", null, "customer_code=?", new String[]{customerId}, null, null, null);
		if(c!=null&&c.getCount()>0){
			database.delete("v40_customer_top", "customer_code=?", new String[]{customerId});
		}
		if(c!=null){
			c.close();
		}
		cancelFollow(customerId);
		postFollowState(customerId, "0");
	}
	
	private void postFollowState(String customerCode, String follow){
		RequestBuilder indexBuilder=RequestBuilder.create();
		indexBuilder.put("customerCode",customerCode)
			.put("isFollow",follow);
		AsyncUploader uploader = new AsyncUploader(SOSApplication.getAppContext());
		// No listener is set, so the upload's outcome is never observed here.
		uploader.uploadAsync(ApiConfig.setFollowCustomerUrl(), "common", indexBuilder.buildUserStr());
	}
	
	/**
	 * True when at least one top row exists for the code. A null cursor counts as false.
	 */
	public boolean isTopCustomer(String customerCode){
		Cursor c = database.query("v40_customer_top", null, "customer_code=?", new String[]{customerCode}, null, null, null);
		boolean isTop = c!=null&&c.getCount()>0;
		if(c!=null){
			c.close();
		}
		return isTop;
	}
	
	/**
	 * 取消关注
	 */
	public void cancelFollow(String customerCode){
		// Only is_follow changes, so updateon keeps the follow time. A customer with no row is
		// left alone, and no server request is sent from here.
		ContentValues values = new ContentValues();
		values.put("is_follow", "0");
		Cursor c = database.query("v40_customer_follow", null, "customer_code=?", new String[]{customerCode}, null, null, null);
		if(c!=null&&c.getCount()>0){
			database.update("v40_customer_follow", values, "customer_code=?", new String[]{customerCode});
		}
		if(c!=null){
			c.close();
		}
	}

}
