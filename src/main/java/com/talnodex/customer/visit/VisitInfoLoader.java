/*
 * Fetches the visit records of one customer and hands them back through an Android Handler.
 * requestDistribution posts a customerDistribution request carrying the customer code to the batch
 * download URL. VisitLoadResponseHandler then calls parseVisitInfos and sortByServiceTime on this
 * loader and sends the result to handler. handler has package access so that the response handler
 * can reach it.
 */
package com.talnodex.customer.visit;

import android.content.Context;
import android.os.Handler;

import com.talnodex.application.SOSApplication;
import com.talnodex.config.ApiConfig;
import com.talnodex.customer.dao.VisitInfo;
import com.talnodex.net.RequestParams;
import com.talnodex.net.RequestTask;
import com.talnodex.util.json.JsonArrayWrapper;
import com.talnodex.util.json.JsonException;
import com.talnodex.util.json.JsonObjectWrapper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

public class VisitInfoLoader {
	Handler handler;

	private Context context;
	private String customerCode;

	public VisitInfoLoader(Handler handler, Context context, String customerCode) {
		this.handler = handler;
		this.context = context;
		this.customerCode = customerCode;
	}

	public RequestTask requestDistribution() {
		// The JSON request body is sent as the single userStr form parameter.
		JsonObjectWrapper iJSONObject = new JsonObjectWrapper();
		try {
			iJSONObject.put("type", (Object) "customerDistribution");
			iJSONObject.put("customerCode", (Object) customerCode);
		} catch (JsonException e) {
			e.printStackTrace();
		}
		RequestParams requestParams = new RequestParams();
		requestParams.put("userStr", iJSONObject.toString());
		RequestTask requestTask = SOSApplication.getAppDataHelper().request(context,
				ApiConfig.batchDownloadUrl(), requestParams,
				new VisitLoadResponseHandler(this));
		return requestTask;
	}

	final void parseVisitInfos(String json, ArrayList<VisitInfo> visitInfos) {
		try {
			JsonObjectWrapper object = new JsonObjectWrapper(json);
			JsonArrayWrapper array = object.getJsonArray("data");
			int length = array.length();
			for (int i = 0; i < length; i++) {
				VisitInfo visitInfo = new VisitInfo();
				JsonObjectWrapper jObject = array.get(i);
				// Only the four known keys are copied. Other keys are ignored, and a missing key
				// leaves that field unset.
				Iterator<?> it = jObject.keys();
				while (it.hasNext()) {
					String key = (String) it.next();
					String value = array.get(i).getString(key);

					if ("employeeCode".equals(key)) {
						visitInfo.setCode(value);
					} else if ("employeeName".equals(key)) {
						visitInfo.setName(value);
					} else if ("signInTime".equals(key)) {
						visitInfo.setServiceTime(value);
					} else if ("visitTime".equals(key)) {
						visitInfo.setTime(value);
					}
				}

				visitInfos.add(visitInfo);
			}

		} catch (JsonException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Sorts in place, newest service time first.
	 */
	final void sortByServiceTime(ArrayList<VisitInfo> visitInfos) {
		Collections.sort(visitInfos, new VisitTimeComparator());
	}

}
