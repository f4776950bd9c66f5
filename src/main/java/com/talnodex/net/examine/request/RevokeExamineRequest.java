/*
 * Sends an examine id to the revoke url and, on code "0", passes the parsed ExamineDetailData to a
 * RevokeExamineListener.
 */
package com.talnodex.net.examine.request;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.talnodex.config.ApiConfig;
import com.talnodex.log.Logger;
import com.talnodex.net.NetListener;
import com.talnodex.net.NetRequest;
import com.talnodex.net.examine.model.ExamineDetailData;

public class RevokeExamineRequest extends NetRequest {

	@Override
	protected void dispatchResult(NetListener listener, String result,
			JsonElement resultData, String message, String fullResult) {
		// revokeExamine supplies the listener type this cast needs.
		RevokeExamineListener revokeListener = (RevokeExamineListener) listener;
		Logger.info("RevokeExamine", message);
		String resultCode = result;
		// Other codes that reach here give no callback; the base listener still closes its dialog
		// through onMessage.
		if ("0".equals(resultCode)) {
			Gson gson = new Gson();
			ExamineDetailData resultBean = gson.fromJson(resultData,
					ExamineDetailData.class);
			revokeListener.onRevokeResult(resultBean);
		}

	}

	/**
	 * 开始撤销审批
	 */
	public static void revokeExamine(Activity activity, String examineId,
			RevokeExamineListener listener) {

		// The id is sent as detailId; a null or empty id sends an empty JSON object.
		new RevokeExamineRequest().setActivity(activity)
		.setListener(listener).setUrl(ApiConfig.revokeExamineUrl()).addParam("detailId", examineId).execute();
	}
}
