/*
 * Saves visit plans per date in v30_visitplan_tb and keeps the server in step.
 * savePlanCustomersForDates calls savePlanCustomers once per date. That method looks up the
 * existing row with getPlanCodeAndCustomers, merges the customer codes, then inserts and sends an
 * add request or updates and sends an update request. Each save ends by starting
 * TomorrowPlanThread. Uploads run through AsyncUploader with this object as listener, so results
 * come back to onResult.
 */
package com.talnodex.server;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;
import android.util.Log;

import com.talnodex.config.ApiConfig;
import com.talnodex.dao.CalendarItem;
import com.talnodex.data.UserInfo;
import com.talnodex.net.RequestParams;
import com.talnodex.upload.AsyncUploader;
import com.talnodex.upload.UploadListener;
import com.talnodex.util.DensityUtil2;
import com.talnodex.util.json.JsonArrayWrapper;
import com.talnodex.util.json.JsonException;
import com.talnodex.util.json.JsonObjectWrapper;

import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * 拜访计划操作的类
 * 
 */
public class VisitPlanDao extends CustomerContactsService implements UploadListener {

	public VisitPlanDao(Context context, boolean LocationTrace_flag) {
		super(context);
	}


	/**
	 * The server payload is a JSON array holding one plan object, with the account sent as a
	 * separate parameter. The date is passed through as the caller's planDate string. If a
	 * JsonException occurs, the stack trace is printed and the request is still sent with whatever
	 * parameters were set before it.
	 */
	private void sendAddPlanRequest(String code, String customerCode, String days) {
		RequestParams params = new RequestParams();
		JsonArrayWrapper array = new JsonArrayWrapper();
		JsonObjectWrapper jsonObject = new JsonObjectWrapper();
		try {
			params.put("account", UserInfo.getUserInfo().getAccount());
			jsonObject.put("planCode", (Object) code);
			jsonObject.put("customerCodes", (Object) customerCode);
			jsonObject.put("planName", (Object) "");
			jsonObject.put("date", (Object) days);
			array.put(jsonObject);

			params.put("data", array.toString());
		} catch (JsonException e) {
			e.printStackTrace();
		}

		String url = ApiConfig.saveVisitPlanUrl();
		sendRequest(url, params, "add");
	}

	/**
	 * Unlike the add request, the fields here are flat parameters with no JSON wrapping and no
	 * date. When ApiConfig.isRoleAllowed() is true, no request is made; notifyPlanStatus is called
	 * with status "0" instead.
	 */
	private void sendUpdatePlanRequest(String code, String customerCode) {
		RequestParams params = new RequestParams();
		params.put("account", UserInfo.getUserInfo().getAccount());

		params.put("planCode", code);
		params.put("customerCodes", customerCode);
		params.put("planName", "");

		if (ApiConfig.isRoleAllowed()) {
			notifyPlanStatus(0, "update", params.toString(), "0");
		}else{
			final String url = ApiConfig.updateVisitPlanUrl();
			sendRequest(url, params, "update");
		}
	}

	/**
	 * 把请求提交到数据上传线程
	 * 
	 * @param url
	 * @param params
	 * @param actionFlag
	 */
	public void sendRequest(final String url, final RequestParams params, final String actionFlag) {
		// Every call creates a new uploader. actionFlag ("add" or "update") is handed to it and
		// returned to onResult, so callers can tell the two operations apart.
		AsyncUploader async = new AsyncUploader(context);
		async.setListener(this);
		async.uploadAsync(url, actionFlag, params);
	}

	/**
	 * 把拜访记录保存到本地 如果有，则更新拜访计划
	 * 
	 * @param planDate
	 *            拜访日期
	 * @param codes
	 *            拜访客户的id
	 */
	public void savePlanCustomers(String planDate, List<String> codes) {
		String customerCodes = null;
		String str[] = getPlanCodeAndCustomers(planDate);
		String planCode = str[0];
		String oldCustomerCodes = str[1];
		// With no stored customer list, the new codes are simply joined. ["A", "B"] gives "A,B",
		// and duplicates inside codes are kept.
		if (TextUtils.isEmpty(oldCustomerCodes)) {
			customerCodes = "";
			for (String code : codes) {

				customerCodes += code + ",";
			}
			// An empty codes list with no existing plan leaves "" here, which is kept as it is.
			if (customerCodes.length() > 0) {
				customerCodes = customerCodes.substring(0, customerCodes.length() - 1);
			}

		} else {
			// Existing codes keep their order, and each new code is appended only if absent from
			// the stored list. Stored "A,B" merged with ["B", "C"] becomes "A,B,C".
			customerCodes = oldCustomerCodes;
			String[] oldcodes = oldCustomerCodes.split(",");
			for (String code : codes) {
				boolean mark = true;
				for (String oldcode : oldcodes) {
					if (code.equals(oldcode)) {
						mark = false;
						break;
					}
				}
				if (mark) {
					customerCodes += "," + code;
				}
			}
		}
		Log.i("visittest", "customerCodes =" + customerCodes);
		// str is reused: null now means "no stored plan for this date" and selects the insert
		// path. Otherwise it holds the plan code for the update's where argument.
		str = null;
		if (!TextUtils.isEmpty(planCode)) {
			str = new String[] { planCode };
		}

		ContentValues values = new ContentValues();
		// An empty planDate skips the write, the server request and the refresh, although the
		// lookup above has already run.
		if (!TextUtils.isEmpty(planDate)) {
			values.put("planDate", planDate);
			values.put("customerCodes", customerCodes);
			if (str == null) {
				// The generated code is stored as both code and id and is the planCode sent to the
				// server.
				String code = DensityUtil2.generateCode(context);
				values.put("code", code);
				values.put("id", code);
				database.insert("v30_visitplan_tb", null, values);

				sendAddPlanRequest(code, customerCodes, planDate);
			} else {
				database.update("v30_visitplan_tb", values, "code=?", str);

				sendUpdatePlanRequest(planCode, customerCodes);
			}

			// Runs once per saved date, so a multi-date save starts one reminder thread per date.
			refreshTomorrowPlan();
		}

	}

	/**
	 * 刷新明日拜访计划
	 */
	private void refreshTomorrowPlan() {
		new TomorrowPlanThread(this).start();
	}

	/**
	 * 保存拜访计划
	 * 
	 * @param days
	 *            时间（毫秒数）
	 * @param codes
	 *            客户id
	 */
	public void savePlanCustomersForDates(List<String> days, List<String> codes) {
		// A null days list does nothing. Each date is merged and saved independently with the same
		// codes.
		if (days != null) {
			for (int i = 0; i < days.size(); i++) {
				savePlanCustomers(days.get(i), codes);
			}
		}
	}

	/**
	 * 通过时间获取对象
	 * 
	 * @param planDate
	 *            当前的时间
	 * @return 对应的第一个 拜访计划数据
	 */
	public String[] getPlanCodeAndCustomers(String planDate) {
		// Returns {planCode, customerCodes} from the first matching row. Both entries stay null
		// when no row matches or when any exception occurs, because the exception is swallowed.
		// The cursor is closed on every path.
		String[] strs = new String[2];
		Cursor cursor = null;
		try {
			cursor = database.query("v30_visitplan_tb", null, "planDate=?", new String[] { planDate }, null, null, null);
			if (cursor != null) {
				if (cursor.moveToFirst()) {
					String customerCodes = cursor.getString(cursor.getColumnIndex("customerCodes"));
					String planCode = cursor.getString(cursor.getColumnIndex("code"));
					strs[0] = planCode;
					strs[1] = customerCodes;
					return strs;
				}
			}
		} catch (Exception e) {
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return strs;
	}

	/**
	 * 通过时间获取对象
	 * 
	 * @param planDate
	 *            当前的时间
	 * @return 对应的第一个 各自的数据
	 */
	public CalendarItem getPlanItem(String planDate) {
		CalendarItem item = null;
		Cursor cursor = database.query("v30_visitplan_tb", null, "planDate=?", new String[] { planDate }, null, null, null);
		if (cursor != null) {
			try {
				if (cursor.moveToFirst()) {
					item = toCalendarItem(cursor);
				}
			} finally {
				cursor.close();
			}
		}
		return item;
	}

	/**
	 * planDate is stored as a millisecond string and parsed with Long.parseLong. A null or empty
	 * customerCodes leaves the customer list unset.
	 */
	private CalendarItem toCalendarItem(Cursor cursor) {
		CalendarItem item = new CalendarItem();
		String date = cursor.getString(cursor.getColumnIndex("planDate"));
		item.setDate(new Date(Long.parseLong(date)));
		item.setCode(cursor.getString(cursor.getColumnIndex("code")));
		String customerCodes = cursor.getString(cursor.getColumnIndex("customerCodes"));
		if (!"".equals(customerCodes) && null != customerCodes) {
			item.setCusList(Arrays.asList(customerCodes.split(",")));
		}
		return item;
	}

	@Override
	public void onResult(int rc, String actionFlag, String result) {

		notifyPlanStatus(rc, actionFlag, result, "-1");

	}

	private void notifyPlanStatus(final int rc, final String actionFlag,final String result, String value) {
	}
}
