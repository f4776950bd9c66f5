/*
 * Sends customer-level edits to the server and keeps a local dictionary table of levels. Delete,
 * save and upload each build a JSON body with "delete", "add" or "update" arrays and post it to
 * the same operation URL, passing this manager to a reply callback. Delete and upload check the
 * network first and post message 13 instead when offline. Sync runs a task on a cached thread
 * pool, and reads go through the dictionary DAO under parent code "cust_levels", the parent code
 * the local upsert also writes.
 */
package com.talnodex.work.logic;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Message;
import android.text.TextUtils;

import com.talnodex.application.SOSApplication;
import com.talnodex.base.ThreadPools;
import com.talnodex.base.handler.SafeHandler;
import com.talnodex.base.http.RequestBuilder;
import com.talnodex.base.task.AsyncTaskRunner;
import com.talnodex.config.ApiConfig;
import com.talnodex.customer.dao.DictInfo;
import com.talnodex.log.Logger;
import com.talnodex.net.RequestParams;
import com.talnodex.server.DictDao;
import com.talnodex.util.DateFormatHelper;
import com.talnodex.util.database.DbOperator;
import com.talnodex.work.model.CustomerLevel2;
import com.talnodex.work.model.OrderEntry;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CustomerLevelLogicManager extends AsyncTaskRunner {

	private static final String TAG = "WorkCustomerLevelLogicManager";
    /**
     * Obtained once per instance from the application context; only insertOrUpdateCustomerLevel
     * uses it here.
     */
    DbOperator dictDb = DbOperator.getInstance(SOSApplication.getAppContext());
	private DictDao serverApi;

	public CustomerLevelLogicManager(SafeHandler safeHandler) {
		super(safeHandler);
		serverApi = new DictDao(safeHandler);
	}

	/**
	 * positionOfUi is not used here; it is handed to the callback together with the code.
	 */
	public void deleteCustomerLevel(final int positionOfUi, String code) {
        if (DateFormatHelper.isNetworkAvailable(SOSApplication.getAppContext())) {
            try {
                // The body is a one-element array, for example [{"code":"c1"}], placed under
                // "delete".
                JSONArray del = new JSONArray();
                JSONObject delItem = new JSONObject();
                delItem.put("code",code);
                del.put(delItem);

                RequestParams params = RequestBuilder.create().put("delete", del).buildUserStr();
                httpClient.post(SOSApplication.getAppContext(), ApiConfig.operationCustomerLevelsUrl(), params, new DictionaryDeleteCallback(this, code, positionOfUi));
            } catch (JSONException e) {
                // On a JSON error the stack trace is printed and no request or handler message is
                // sent.
                e.printStackTrace();
            }
        } else {
            Message message = new Message();
            message.what = 13;
            mHandler.sendMessage(message);
        }

	}

	/**
	 * 保存客户等级
	 */
	public void saveCustomerLevels(List<CustomerLevel2> cLevelMapList) {
		JSONArray jsonUpdate=null;
		JSONArray jsonAdd =null;
		try {
			 jsonUpdate = new JSONArray();
			 jsonAdd = new JSONArray();
			// orderNo counts only entries that are kept, so skipped blank names leave no gaps: for
			// [A with code c1, blank, B without code], A is sent as update with orderNo 0 and B as
			// add with orderNo 1.
			int orderNo = 0;
			for (CustomerLevel2 cLevel : cLevelMapList) {
				if (TextUtils.isEmpty(cLevel.getName())) {
					continue;
				}

				// An entry without a code goes to "add"; an entry with a code goes to "update".
				if (TextUtils.isEmpty(cLevel.getCode())) {
					JSONObject addItem = new JSONObject();
					addItem.put("name", cLevel.getName());
					addItem.put("orderNo", orderNo);
					jsonAdd.put(addItem);
				} else {
					JSONObject updateItem = new JSONObject();
					updateItem.put("code", cLevel.getCode());
					updateItem.put("name", cLevel.getName());
					updateItem.put("orderNo", orderNo);
					jsonUpdate.put(updateItem);
				}

				orderNo++;
			}
		} catch (JSONException e) {
			// After a JSON error the request is still sent with whatever the arrays held so far.
			Logger.verbose(TAG, "exception : " + e.toString());
		}

		// This path does no network check and posts through the application data helper rather
		// than httpClient.
		RequestParams params = RequestBuilder.create().put("add", jsonAdd).put("update", jsonUpdate).buildUserStr();
		SOSApplication.getAppDataHelper().post(SOSApplication.getAppContext(), ApiConfig.operationCustomerLevelsUrl(), params,
				new OrderListCallback(this));
	}

	public void uploadCustomerLevels(Map<String, String> customerLevelsMapAdd, List<String> customerLevelsListAdd) { // 同步客户等级状态
        if (DateFormatHelper.isNetworkAvailable(SOSApplication.getAppContext())) {
            try {
                JSONArray upload = null;
                // An empty map leaves the "update" array null rather than empty; an empty list
                // does the same for "add" below.
                if (customerLevelsMapAdd.size() != 0) {
                    upload = new JSONArray();
                    // Map keys are sent as codes and values as names; no orderNo is sent on this
                    // path.
                    for (Map.Entry<String, String> entry : customerLevelsMapAdd.entrySet()) {
                        JSONObject item = new JSONObject();
                        item.put("code",entry.getKey());
                        item.put("name",entry.getValue());
                        upload.put(item);
                    }
                }

                JSONArray newItem = null;
                if (customerLevelsListAdd.size() != 0) {
                    newItem = new JSONArray();
                    for (String newLevel:customerLevelsListAdd) {
                        JSONObject item = new JSONObject();
                        item.put("name",newLevel);
                        newItem.put(item);
                    }
                }

                RequestParams params = RequestBuilder.create().put("add", newItem).put("update", upload).buildUserStr();
                httpClient.post(SOSApplication.getAppContext(), ApiConfig.operationCustomerLevelsUrl(), params, new OrderListRefreshCallback(this));
            } catch (Exception e) {
                Logger.verbose(TAG, "exception : " + e.toString());
            }
        } else {
            Message message = new Message();
            message.what = 13;
            mHandler.sendMessage(message);
        }

    }



	/**
	 * Null input is ignored. Otherwise the level is upserted into v30_md_ent_dictionary by code,
	 * with parentCode fixed to "cust_levels".
	 */
	void insertOrUpdateCustomerLevel(OrderEntry customerLevel) {
		if (customerLevel == null) {
			return;
		} else {
			Logger.verbose(TAG, "------ insertOrUpdateCustomerLevel ------");
			ContentValues dictValues = new ContentValues();
			dictValues.put("code", customerLevel.getCode());
			dictValues.put("text", customerLevel.getName());
			dictValues.put("order_num", customerLevel.getOrderNo());
			dictValues.put("parentCode", "cust_levels");
			dictValues.put("id", customerLevel.getId());

			Cursor c = null;
			try {
			     // If any row has this code, every row with that code is updated; otherwise one
			     // row is inserted. A null cursor does neither.
			     c = dictDb.query("v30_md_ent_dictionary", null, "code=?", new String[] { customerLevel.getCode() }, null, null, null);
                if (c != null) {
                    if (c.getCount() > 0) {
						dictDb.update("v30_md_ent_dictionary", dictValues, "code=?", new String[] { customerLevel.getCode() });
					} else {
						dictDb.insert("v30_md_ent_dictionary",null,dictValues);
					}
                }
			} catch (Exception e) {
				Logger.verbose(TAG, "insertOrUpdateCustomerLevel exception : " + e.toString());
			} finally {
				// The cursor is closed in finally, so it is released even when the update or
				// insert throws.
				if (c != null) {
					c.close();
				}
			}
		}
	}

	/**
	 * When offline this does nothing and posts no message, unlike delete and upload.
	 */
	public void syncCustomerLevels(){
        if (DateFormatHelper.isNetworkAvailable(SOSApplication.getAppContext())) {
            ThreadPools.getCachedPool().execute(new CustLevelSyncTask(this));
        }
	}

    /**
     * Runs on the caller's thread: each dictionary entry's code and text become the code and name
     * of a new CustomerLevel2, in the order the DAO returns them.
     */
    public List<CustomerLevel2> getCustomerLevels() {
        List<CustomerLevel2> result = new ArrayList<CustomerLevel2>();
        List<DictInfo> customerLevels = serverApi.loadDictByParent("cust_levels");
        for (DictInfo customerLevel : customerLevels) {
            CustomerLevel2 customerLevel2 = new CustomerLevel2();
            customerLevel2.setCode(customerLevel.getCode());
            customerLevel2.setName(customerLevel.getText());
            result.add(customerLevel2);
        }

        return result;
    }


}
