/*
 * Base listener that shows a cancelable loading dialog when a request starts and reports failures
 * as long toasts. NetRequest.execute stores the activity through setActivity. onRequestStart then
 * shows the dialog and makes cancelling it abort the task. onMessage dismisses the dialog, and
 * NetCallback posts it on the UI thread after success or failure. Server messages for result codes
 * "-1" and "1" are toasted unchanged.
 */
package com.talnodex.net;

import android.app.Activity;
import android.app.Dialog;

import com.google.gson.JsonElement;
import com.talnodex.base.http.callback.ResponseResult;
import com.talnodex.net.RequestTask;
import com.talnodex.log.Logger;
import com.talnodex.user.avatar.DialogUtils;
import com.talnodex.util.ToastUtil;
import com.talnodex.waiqin.R;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public class DialogNetListener extends NetListener {
	
	/**
	 * Weak so that the listener does not keep the activity alive; NetRequest.execute sets it
	 * before onRequestStart reads it.
	 */
	protected WeakReference<Activity> activityRef;
	/**
	 * Dialog for the current request; each new start dismisses the previous dialog first.
	 */
	private Dialog myDialog;

	public void setActivity(Activity activity) {
		activityRef = new WeakReference<Activity>(activity);
	}

	@Override
	public void onRequestStart(final String url, JSONObject paramJson,
			final RequestTask task, boolean isShowLoadingBar) {
		final Activity context = activityRef.get();
		Logger.info("UINetRequestListener", "url=" + url);
		dismissDialog();
		// 显示进度对话框
		if (context != null) {
			myDialog = DialogUtils.showQuitDialog(context, isShowLoadingBar);
			myDialog.setOnCancelListener(new CancelDialogListener(this,context,url,task));
		}
	}
	
	public void dismissDialog(){
		if (myDialog != null && myDialog.isShowing()) {
			// Errors from dismiss are only logged, so closing the dialog never throws to the
			// caller.
			try {
				myDialog.dismiss();
			} catch (Exception e) {
				Logger.error("UINetRequestListener", "closeDialog error=" + e.getMessage());
			}
		}
	}

	@Override
	public void onCancel(final String url, final RequestTask task) {
		
		if(!task.isFinished()){
			task.cancel(true);
		}
	}

	@Override
	public void onResponse(ResponseResult<JsonElement> response, String url) {
		
	}

	@Override
	public void onError(int statusCode, boolean isSessionTimeOut,
			final String responseString) {
		if(activityRef != null){
			final Activity activity = activityRef.get();
			if(activity != null){
				ToastUtil.showLongToast(activity, com.talnodex.StringResources.getString(R.string.wangluolianjieshibai));
			}
		}
	}

	@Override
	public void onMessage(String s) {
		dismissDialog();
	}

	@Override
	public void onErrorMessage(String url, String msg) {
		if(activityRef != null){
			final Activity activity = activityRef.get();
			if(activity != null){
				ToastUtil.showLongToast(activity, msg);
			}
		}
	}
	
	@Override
	public void onNoticeMessage(String url, String msg) {
		if(activityRef != null){
			final Activity activity = activityRef.get();
			if(activity != null){
				ToastUtil.showLongToast(activity, msg);
			}
		}
	}
}
