package com.talnodex.util;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Gson conversions between JSON text and objects or lists of objects.
 */
public class JsonUtils {

	public static <T> T fromJson(String json, Class<T> clazz) {
		return GsonUtil.getGson().fromJson(json, clazz);
	}

	/**
	 * Reads the answer's envelope text: with isDataItem its "data" value is read as the class
	 * (null when there is none), otherwise the whole text.
	 */
	public static <T> T fromJson(String json, Class<T> clazz, boolean isDataItem) throws JSONException {
		if (!isDataItem) {
			return fromJson(json, clazz);
		}
		Object data = new JSONObject(json).opt("data");
		if (data == null || data == JSONObject.NULL) {
			return null;
		}
		return GsonUtil.getGson().fromJson(data.toString(), clazz);
	}

	/**
	 * The JSON array text as a list of the class (empty for null or empty text).
	 */
	public static <T> List<T> listFromJson(String json, Class<T> clazz) {
		List<T> list = new ArrayList<>();
		if (json == null || json.trim().isEmpty()) {
			return list;
		}
		JsonArray array = new JsonParser().parse(json).getAsJsonArray();
		for (JsonElement element : array) {
			list.add(GsonUtil.getGson().fromJson(element, clazz));
		}
		return list;
	}

	public static String toJson(Object object) {
		return GsonUtil.getGson().toJson(object);
	}

	/**
	 * The list as JSON array text.
	 */
	public static String toJsonList(List<?> list) {
		return GsonUtil.getGson().toJson(list);
	}

	/**
	 * The text of a speech recognition result: the speech engine's JSON lists the words under
	 * "ws", each with its candidates under "cw"; the first candidate's "w" of every word is joined.
	 * An unreadable result gives "".
	 */
	public static String extractWords(String json) {
		StringBuilder words = new StringBuilder();
		try {
			org.json.JSONArray ws = new JSONObject(json).getJSONArray("ws");
			for (int i = 0; i < ws.length(); i++) {
				org.json.JSONArray cw = ws.getJSONObject(i).getJSONArray("cw");
				if (cw.length() > 0) {
					words.append(cw.getJSONObject(0).optString("w"));
				}
			}
		} catch (Exception e) {
			return "";
		}
		return words.toString();
	}
}
