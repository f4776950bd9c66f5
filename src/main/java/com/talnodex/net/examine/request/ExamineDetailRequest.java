/*
 * Fetches one examine detail by id and hands the parsed ExamineDetailItemData to an
 * ExamineDetailListener.
 */
package com.talnodex.net.examine.request;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.talnodex.config.ApiConfig;
import com.talnodex.log.Logger;
import com.talnodex.net.NetListener;
import com.talnodex.net.NetRequest;
import com.talnodex.net.examine.model.ExamineDetailItemData;

public class ExamineDetailRequest extends NetRequest{
	
	@Override
	protected void dispatchResult(NetListener listener, String result,
			JsonElement resultData, String message, String fullResult) {
		// startExamineDetail supplies the listener type this cast needs.
		ExamineDetailListener detailListener = (ExamineDetailListener)listener;
		// Here message carries the url passed by NetCallback.
		Logger.info("GetExamineDetail", message);
		String resultCode = result;
		// Only code "0" is parsed; any other code apart from "-1" and "1" produces no callback.
		if ("0".equals(resultCode)) {
			Gson gson = new Gson();
			ExamineDetailItemData  resultBean = gson.fromJson(resultData, ExamineDetailItemData.class);
			detailListener.onDetailResult(resultBean);
		} 
	}
	
	/**
	 * 开始加载审批详情
	 * @param activity
	 * @param detailId
	 * @param listener
	 */
	public static void startExamineDetail(Activity activity,String detailId,
			ExamineDetailListener listener){
		// A null or empty detailId leaves examineId out of the request.
		new ExamineDetailRequest()
		.setActivity(activity).setUrl(ApiConfig.getExamineDetailUrl())
		.setListener(listener).addParam("examineId", detailId)
		.execute();
	}

}
