/*
 * Submits an examine flow action and, on code "0", parses the result data into ExamineDetailData
 * for an ExamineFlowListener.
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

public class ExamineFlowRequest extends NetRequest {

	@Override
	protected void dispatchResult(NetListener listener, String result,
			JsonElement resultData, String message, String fullResult) {
		// startExamineFlow supplies the listener type this cast needs.
		ExamineFlowListener flowListener = (ExamineFlowListener) listener;
		Logger.info("ExamineFlow", message);
		String resultCode = result;
		// Any other code that NetCallback does not handle ends here without a callback.
		if ("0".equals(resultCode)) {
			Gson gson = new Gson();
			ExamineDetailData resultBean = gson.fromJson(resultData,
					ExamineDetailData.class);
			flowListener.onFlowResult(resultBean);
		}

	}

	/**
	 * 开始执行审批流程
	 */
	public  static void startExamineFlow(Activity activity,String examineId,String examineFlow,
			String completeCode,String transferOrgCode,ExamineFlowListener listener){
		// Each argument goes under its own key, and null or empty values are dropped; for example,
		// a null transferOrgCode sends only detailId, flowStatus and reason.
		new ExamineFlowRequest().setActivity(activity).setUrl(ApiConfig.examineFlowUrlAlt())
		.setListener(listener).addParam("detailId", examineId)
		.addParam("flowStatus", examineFlow).addParam("reason", completeCode).addParam("transfer", transferOrgCode)
		
		.execute();
	}
}
