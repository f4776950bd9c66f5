/*
 * Base for a single API call, built by chaining setters and then calling execute. execute packs
 * the collected parameters into one JSON string under a form key and sends it through the app's
 * data helper with a NetCallback. Then, if the activity is still alive, it runs ResultDispatchTask
 * on the activity's UI thread so the listener shows its dialog for the returned task. Subclasses
 * decode success results in dispatchResult.
 */
package com.talnodex.net;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.talnodex.application.SOSApplication;
import com.talnodex.net.RequestParams;
import com.talnodex.net.RequestTask;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Desc:  请求网络的封装类
 */
public abstract class NetRequest {
	
	protected  WeakReference<Activity> mActivityRef;
	protected  String mUrl;
	protected  DialogNetListener mListener;
	/**
	 * Shared parameter object; addParam writes to it and execute sends its toString form.
	 */
	protected  JSONObject mParams = new JSONObject();
	protected  String mDataKey;
	protected  Context mContext = SOSApplication.getAppContext();	
	
	protected  boolean showLoading = true;
	
	/**
	 * 增加网络请求参数，值为null或空字符串时忽略
	 * 
	 * @param param
	 * @param value
	 * @return
	 */
	public  NetRequest addParam(String param, Object value) {
		// Null and "" values are skipped, so those keys are absent from the sent JSON.
		if (value == null || "".equals(value)) {
			return this;
		}
		try {
			mParams.put(param, value);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return this;
	}

	/**
	 * 设置当前网络请求关联的Activity
	 * @param activity
	 * @return
	 */
	public NetRequest setActivity(Activity activity){
		mActivityRef = new WeakReference<Activity>(activity);
		return this;
	}
	
	/**
	 * 设置请求的url
	 * @param url
	 * @return
	 */
	public  NetRequest setUrl(String url){
		mUrl = url;
		return this;
	}
	
	/**
	 * 设置监听器
	 * @param listener
	 * @return
	 */
	public  NetRequest setListener(DialogNetListener listener){
		this.mListener = listener;
		return this;
	}
	
	/**
	 * 发起请求
	 */
	public  void execute(){
		Activity activity = null;
		if (mActivityRef != null) {
			activity = mActivityRef.get();
		}
		if (activity != null && mListener != null) {
			mListener.setActivity(activity);
		}
		RequestParams params = new RequestParams();
		// When no key is set, the JSON string goes under "userStr"; for example,
		// {"examineId":"42"} is sent as userStr={"examineId":"42"}.
		if(TextUtils.isEmpty(mDataKey)){
			mDataKey = "userStr";
		}
		params.put(mDataKey, mParams.toString());
		RequestTask task = SOSApplication.getAppDataHelper().send(
				mContext, mUrl, params, new NetCallback( NetRequest.this,activity));
		if(activity != null){
			activity.runOnUiThread(new ResultDispatchTask(NetRequest.this,task));
		}
	}

	protected abstract void dispatchResult(NetListener listener, String result, JsonElement resultData,
			String message, String fullResult);
}
