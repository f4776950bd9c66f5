package com.talnodex.util.json;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A JSON array (over org.json's {@link JSONArray}) whose object and array elements come back as
 * wrappers and whose failures are {@link JsonException}s.
 */
public class JsonArrayWrapper {

	final JSONArray array;

	public JsonArrayWrapper() {
		array = new JSONArray();
	}

	public JsonArrayWrapper(String json) throws JsonException {
		try {
			array = new JSONArray(json);
		} catch (JSONException e) {
			throw new JsonException(e);
		} catch (NullPointerException e) {
			throw new JsonException("json is null");
		}
	}

	public JsonArrayWrapper(JSONArray array) {
		this.array = array == null ? new JSONArray() : array;
	}

	public JsonArrayWrapper put(Object value) {
		array.put(JsonObjectWrapper.unwrap(value));
		return this;
	}

	/**
	 * Same as {@link #put(Object)}.
	 */
	public JsonArrayWrapper add(Object value) {
		return put(value);
	}

	/**
	 * Removes the element at the index and returns it (null when out of range).
	 */
	public Object remove(int index) {
		return JsonObjectWrapper.wrap(array.remove(index));
	}

	public JsonArrayWrapper put(int index, Object value) throws JsonException {
		try {
			array.put(index, JsonObjectWrapper.unwrap(value));
		} catch (JSONException e) {
			throw new JsonException(e);
		}
		return this;
	}

	/**
	 * The object at the index (elements read this way are objects).
	 */
	public JsonObjectWrapper get(int index) throws JsonException {
		return getJsonObject(index);
	}

	public Object opt(int index) {
		return JsonObjectWrapper.wrap(array.opt(index));
	}

	public String getString(int index) throws JsonException {
		try {
			return array.getString(index);
		} catch (JSONException e) {
			throw new JsonException(e);
		}
	}

	public int getInt(int index) throws JsonException {
		try {
			return array.getInt(index);
		} catch (JSONException e) {
			throw new JsonException(e);
		}
	}

	public long getLong(int index) throws JsonException {
		try {
			return array.getLong(index);
		} catch (JSONException e) {
			throw new JsonException(e);
		}
	}

	public JsonObjectWrapper getJsonObject(int index) throws JsonException {
		try {
			return new JsonObjectWrapper(array.getJSONObject(index));
		} catch (JSONException e) {
			throw new JsonException(e);
		}
	}

	public JsonArrayWrapper getJsonArray(int index) throws JsonException {
		try {
			return new JsonArrayWrapper(array.getJSONArray(index));
		} catch (JSONException e) {
			throw new JsonException(e);
		}
	}

	public JsonObjectWrapper optJsonObject(int index) {
		JSONObject value = array.optJSONObject(index);
		return value == null ? null : new JsonObjectWrapper(value);
	}

	public String optString(int index) {
		return array.optString(index);
	}

	public int length() {
		return array.length();
	}

	@Override
	public String toString() {
		return array.toString();
	}
}
