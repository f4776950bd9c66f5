/*
 * Parses a reply in two stages. The whole body becomes a ResponseResult envelope, then its data
 * element becomes ENTITY using the type captured in GsonTypedHandler. Between the stages, a
 * session-timeout code sends the user to login. That redirect is throttled across all instances by
 * a shared static timestamp.
 */
package com.talnodex.base.http.callback;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.talnodex.application.SOSApplication;
import com.talnodex.log.Logger;
import com.talnodex.user.avatar.LogoutUtil;
import com.talnodex.StringResources;
import com.talnodex.waiqin.R;

import java.util.Date;

/**
 * 在gson对结果处理的基础上的添加了一些其他处理
 * T为除了code等信息之外的实体类
 * @param <ENTITY>
 */
public abstract class ResultResponseHandler<ENTITY> extends GsonTypedHandler<ResponseResult<ENTITY>>{

	/**
	 * Shared by every instance, so app-wide there is at most one login redirect per 10 seconds.
	 * The initial -1 lets the first timeout through.
	 */
	private static long lastShowDialogTime = -1;
	private static final long dialog_cd_time = 10 * 1000L;

	protected Gson mGson;

	public ResultResponseHandler() {
		this("UTF-8");
	}

	public ResultResponseHandler(String charset) {
		super(charset);
	}

	/**
	 * Implicitly runs the UTF-8 parent constructor. The given Gson then replaces the one getGson
	 * would otherwise create lazily.
	 */
	public ResultResponseHandler(Gson gson) {
		mGson = gson;
	}

	@Override
	protected ResponseResult<ENTITY> parseResponse(String rawJsonData, boolean isJson) throws Throwable {
		Logger.debug("RemoteHandler", "parseResponse, rawJsonData=" + rawJsonData);
		// Parsed against the raw ResponseResult class, so data stays a JsonElement here. For a
		// subclass of ResultResponseHandler<Foo>, the captured type is Foo, and parseData uses it.
		ResponseResult<ENTITY> result  = getGson().fromJson(rawJsonData, ResponseResult.class);
		checkSessionTimeout(result);
		result.setConvertedData(parseData(result.getDataElement()));
		return result;
	}

	private void checkSessionTimeout(ResponseResult<ENTITY> result) {
		if(result != null && result.isSessionTimeout()) {
			long cur = new Date().getTime();
			// Example: timeouts at 0 s and 4 s give one redirect, and another at 12 s gives a
			// second.
			if(cur - lastShowDialogTime > dialog_cd_time) {
				lastShowDialogTime = cur;
                LogoutUtil.kickOutToLogin(SOSApplication.getAppContext(), StringResources.getString(R.string.dengluzhuangtaiyiguoqi_weibao));
			}
		}
	}

	protected Gson getGson() {
		if(mGson == null) {
			mGson = new Gson();
		}
		return mGson;
	}



	/**
	 * Returns null when the data element is absent or Gson throws a RuntimeException. The caller
	 * then still gets the parsed envelope, with empty converted data.
	 */
	protected ENTITY parseData(JsonElement dataElement){
		ENTITY result = null;
		if( dataElement != null ) {
			try {
				result = getGson().fromJson( dataElement, type );
			} catch (RuntimeException e) {
				Logger.error("RemoteHandler", "parseResponse gson parse error, rawJsonData=" + dataElement);
				e.printStackTrace();
			}
		}
		return result;
	}



}
