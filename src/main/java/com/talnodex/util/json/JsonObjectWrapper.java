package com.talnodex.util.json;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

/**
 * A JSON object (over org.json's {@link JSONObject}) whose nested objects and arrays come back as
 * wrappers and whose failures are {@link JsonException}s.
 */
public class JsonObjectWrapper {

	final JSONObject object;

	public JsonObjectWrapper() {
		object = new JSONObject();
	}

	public JsonObjectWrapper(String json) throws JsonException {
		try {
			object = new JSONObject(json);
		} catch (JSONException e) {
			throw new JsonException(e);
		} catch (NullPointerException e) {
			throw new JsonException("json is null");
		}
	}

	public JsonObjectWrapper(JSONObject object) {
		this.object = object == null ? new JSONObject() : object;
	}

	static Object wrap(Object value) {
		if (value instanceof JSONObject) {
			return new JsonObjectWrapper((JSONObject) value);
		}
		if (value instanceof JSONArray) {
			return new JsonArrayWrapper((JSONArray) value);
		}
		return value;
	}

	static Object unwrap(Object value) {
		if (value instanceof JsonObjectWrapper) {
			return ((JsonObjectWrapper) value).object;
		}
		if (value instanceof JsonArrayWrapper) {
			return ((JsonArrayWrapper) value).array;
		}
		return value;
	}

	public JsonObjectWrapper put(String key, Object value) throws JsonException {
		try {
			object.put(key, unwrap(value));
		} catch (JSONException e) {
			throw new JsonException(e);
		}
		return this;
	}

	public JsonObjectWrapper put(String key, boolean value) throws JsonException {
		return put(key, (Object) value);
	}

	public JsonObjectWrapper put(String key, int value) throws JsonException {
		return put(key, (Object) value);
	}

	public JsonObjectWrapper put(String key, long value) throws JsonException {
		return put(key, (Object) value);
	}

	public JsonObjectWrapper put(String key, double value) throws JsonException {
		return put(key, (Object) value);
	}

	public Object get(String key) throws JsonException {
		try {
			return wrap(object.get(key));
		} catch (JSONException e) {
			throw new JsonException(e);
		}
	}

	public Object opt(String key) {
		return wrap(object.opt(key));
	}

	public String getString(String key) throws JsonException {
		try {
			return object.getString(key);
		} catch (JSONException e) {
			throw new JsonException(e);
		}
	}

	public int getInt(String key) throws JsonException {
		try {
			return object.getInt(key);
		} catch (JSONException e) {
			throw new JsonException(e);
		}
	}

	public long getLong(String key) throws JsonException {
		try {
			return object.getLong(key);
		} catch (JSONException e) {
			throw new JsonException(e);
		}
	}

	public double getDouble(String key) throws JsonException {
		try {
			return object.getDouble(key);
		} catch (JSONException e) {
			throw new JsonException(e);
		}
	}

	public boolean getBoolean(String key) throws JsonException {
		try {
			return object.getBoolean(key);
		} catch (JSONException e) {
			throw new JsonException(e);
		}
	}

	public JsonObjectWrapper getJsonObject(String key) throws JsonException {
		try {
			return new JsonObjectWrapper(object.getJSONObject(key));
		} catch (JSONException e) {
			throw new JsonException(e);
		}
	}

	public JsonArrayWrapper getJsonArray(String key) throws JsonException {
		try {
			return new JsonArrayWrapper(object.getJSONArray(key));
		} catch (JSONException e) {
			throw new JsonException(e);
		}
	}

	/**
	 * The object under the key, or null when there is none.
	 */
	public JsonObjectWrapper optJsonObject(String key) {
		JSONObject value = object.optJSONObject(key);
		return value == null ? null : new JsonObjectWrapper(value);
	}

	/**
	 * The array under the key, or null when there is none.
	 */
	public JsonArrayWrapper optJsonArray(String key) {
		JSONArray value = object.optJSONArray(key);
		return value == null ? null : new JsonArrayWrapper(value);
	}

	public String optString(String key) {
		return object.optString(key);
	}

	public String optString(String key, String fallback) {
		return object.optString(key, fallback);
	}

	public int optInt(String key) {
		return object.optInt(key);
	}

	public int optInt(String key, int fallback) {
		return object.optInt(key, fallback);
	}

	public long optLong(String key) {
		return object.optLong(key);
	}

	public long optLong(String key, long fallback) {
		return object.optLong(key, fallback);
	}

	public double optDouble(String key) {
		return object.optDouble(key);
	}

	public boolean optBoolean(String key) {
		return object.optBoolean(key);
	}

	public boolean optBoolean(String key, boolean fallback) {
		return object.optBoolean(key, fallback);
	}

	public boolean has(String key) {
		return object.has(key);
	}

	/**
	 * Same as {@link #has(String)}.
	 */
	public boolean hasKey(String key) {
		return object.has(key);
	}

	public boolean isNull(String key) {
		return object.isNull(key);
	}

	public Object remove(String key) {
		return wrap(object.remove(key));
	}

	public Iterator<String> keys() {
		return object.keys();
	}

	public int length() {
		return object.length();
	}

	@Override
	public String toString() {
		return object.toString();
	}
}
