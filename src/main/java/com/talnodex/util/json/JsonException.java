package com.talnodex.util.json;

import org.json.JSONException;

/**
 * Thrown by {@link JsonObjectWrapper} and {@link JsonArrayWrapper} when the text is no valid JSON or
 * a value is missing or of another type. It is a {@link JSONException}, so either may be caught.
 */
public class JsonException extends JSONException {

	public JsonException(String message) {
		super(message);
	}

	public JsonException(Throwable cause) {
		super(cause == null ? null : cause.getMessage());
		initCause(cause);
	}
}
