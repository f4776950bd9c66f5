package com.talnodex.lib.http.params;

import com.talnodex.net.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Builder of a request's parameters: the values given to put go into one JSON object sent as the
 * form field {@code userStr}; values given to add are sent as form fields of their own.
 */
public class HttpParams {

	private final JSONObject userStr = new JSONObject();
	private final Map<String, String> fields = new LinkedHashMap<>();

	public static HttpParams create() {
		return new HttpParams();
	}

	/**
	 * Puts the value into the userStr JSON (arrays and collections become JSON arrays).
	 */
	public HttpParams put(String key, Object value) {
		try {
			userStr.put(key, JSONObject.wrap(value));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return this;
	}

	/**
	 * Puts the value into the userStr JSON only when it is not null.
	 */
	public HttpParams putOptional(String key, Object value) {
		if (value != null) {
			put(key, value);
		}
		return this;
	}

	/**
	 * Adds a form field of its own, outside the userStr JSON.
	 */
	public HttpParams add(String key, String value) {
		fields.put(key, value);
		return this;
	}

	/**
	 * The form: the added fields, and userStr when anything was put.
	 */
	public RequestParams build() {
		RequestParams params = new RequestParams();
		for (Map.Entry<String, String> field : fields.entrySet()) {
			params.put(field.getKey(), field.getValue());
		}
		if (userStr.length() > 0 || fields.isEmpty()) {
			params.put("userStr", userStr.toString());
		}
		return params;
	}

	@Override
	public String toString() {
		return userStr.toString();
	}
}
