/*
 * Handles the reply to syncIntegralFromServer. On failure it reports false to the listener. On
 * success it takes the local summary, overwrites it with the integral, conDay and useDay values
 * from the JSON data, saves the three counts as the server baseline and reports true.
 */
package com.talnodex.userdefined.integral;

import android.content.Context;

import com.talnodex.net.JsonResponseHandler;
import com.talnodex.entity.RewardSummary;
import com.talnodex.log.Logger;
import com.talnodex.server.SyncTask;
import com.talnodex.StringResources;
import com.talnodex.sync.SyncListener;
import com.talnodex.waiqin.R;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

final class IntegralFetchHandler extends JsonResponseHandler {
	final SyncListener listener;
	final String type ;
	final SyncTask task;
	final Context context;

	IntegralFetchHandler(SyncListener listener, String type, SyncTask task, Context context) {
		this.listener = listener;
		this.type = type;
		this.task = task;
		this.context = context;
	}

	@Override
	public boolean isDemo() {
		return false;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, String json,
			Throwable error) {
		Logger.info("IntegralHelper", "pullDataFromServer网络请求返回值:"
				+ statusCode);
		listener.SyncResult(false, type);
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String json) {
		// 若任务被取消，则跳出方法
        if (task != null && task.isCancelled()) {
            // A cancelled task returns here without notifying the listener at all.
            return;
        }

		// 存积分和使用次数
		// 获得服务器端的积分
		RewardSummary summary = AnalyticsHelper.getOrCreateSummary(context);
		if (summary == null) {
			summary = new RewardSummary();
		}
		String result = "";
		String desc = "";
		JSONObject response;
		try {
			response = new JSONObject(json);
			if (response.has("result")) {
				result = response.get("result").toString();
			}
			if (response.has("desc")) {
				desc = response.get("desc").toString();
			}
			// getJSONObject throws JSONException when data is absent or not an object, which lands
			// in the catch below.
			if ("0".equals(result)
					&& response.getJSONObject("data") != null) {
				JSONObject dataJs = response.getJSONObject("data");
				// Fields missing from the reply keep the local summary's values; for example, data
				// holding only integral 50 gives 50 points alongside the local day counts.
				if (dataJs.has("integral")) {
					int sumC = dataJs.getInt("integral");// 获得积分
					summary.setIntegralCount(sumC);
					// This level goes no further, since saveServerSideReward takes only the three
					// counts.
					summary.setLevel(sumC / 140 + 1);
				}
				if (dataJs.has("conDay")) {
					summary.setContinuousUse(dataJs.getInt("conDay"));// 获得连续使用天数
				}
				if (dataJs.has("useDay")) {
					summary.setAccumulativeUse(dataJs.getInt("useDay"));// 获得累计使用天数
				}
			}
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		// Also reached when result isn't "0" or parsing threw; the local values then become the
		// baseline, and success is still reported.
		AnalyticsHelper.saveServerSideReward(context, summary.getIntegralCount(),
				summary.getContinuousUse(), summary.getAccumulativeUse());
		Logger.info("IntegralHelper", StringResources.getString(R.string.chucishiyong_baocunjifenshu) + json);
		listener.SyncResult(true, type);
	}
}
