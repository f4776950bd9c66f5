/*
 * Holds the common envelope of a server reply: the result code string, description, paging, update
 * time, version and raw data element. ResultResponseHandler converts the data element into the
 * typed payload and stores it in convertedData. The is* checks compare result against fixed code
 * strings.
 */
package com.talnodex.base.http.callback;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.talnodex.util.NoProguard;

/**
 * 返回结果模板
 * T为除了code等信息之外的实体类
 * @param <T>
 */
@NoProguard
public class ResponseResult<T> {

	public static final String ERROR_SESSION_TIMEOUT = "-800";
	public static final String ERROR_CODE_TRIAL_LIMIT = "-10";

	public int pageIndex;
	public int pageCount;
	public String result;
	public String desc;
	/**
	 * Keeps the value "-1" when the reply has no lastUpdateTime key.
	 */
	public String lastUpdateTime = "-1";
	private JsonElement data;
	public String version;

	/**
	 * transient keeps this field out of Gson parsing and out of the JSON that toString produces.
	 */
	private transient T convertedData;

	public boolean isTrialLimit() {
		return ERROR_CODE_TRIAL_LIMIT.equals(result);
	}

	public boolean isSuccess() {
		// Only the exact string "0" counts as success; a null result matches neither success nor
		// any error code.
		return "0".equals(result);
	}

	public boolean isSessionTimeout() {
		return ERROR_SESSION_TIMEOUT.equals(result);
	}

	public T getConvertedData() {
		return convertedData;
	}

	JsonElement getDataElement() {
		return this.data;
	}

	public void setConvertedData(T convertedData) {
		this.convertedData = convertedData;
	}

	public String getDesc() {
		return this.desc;
	}

	public String getLastUpdateTime() {
		return lastUpdateTime;
	}

	public String getResult() {
		return result;
	}

	public int getPageCount() {
		return this.pageCount;
	}

	public String getVersion() {
		return version;
	}

	public JsonElement getData() {
		return this.data;
	}

	@Override
	public String toString() {
		return new Gson().toJson(this);
	}

}
