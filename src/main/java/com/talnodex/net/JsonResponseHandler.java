package com.talnodex.net;

import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;

/**
 * Handler of a JSON answer from the app's server (the {@code {result, desc, data, ...}} envelope).
 * Subclasses either take the raw text in {@link #onSuccess(int, Header[], String)} or let
 * {@link #parseResponse(String, boolean)} turn it into JSON_TYPE and take both in
 * {@link #onSuccess(int, Header[], String, Object)}.
 */
public class JsonResponseHandler<JSON_TYPE> extends TextHttpResponseHandler {

	public JsonResponseHandler() {
		super();
	}

	public JsonResponseHandler(String charset) {
		super(charset);
	}

	/**
	 * Demo handlers answer from local data instead of the server; normal handlers return false.
	 */
	public boolean isDemo() {
		return false;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String responseString) {
		JSON_TYPE parsed;
		try {
			parsed = parseResponse(responseString, false);
		} catch (Throwable t) {
			onFailure(statusCode, headers, t, responseString, null);
			return;
		}
		onSuccess(statusCode, headers, responseString, parsed);
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
		JSON_TYPE parsed = null;
		if (responseString != null) {
			try {
				parsed = parseResponse(responseString, true);
			} catch (Throwable ignored) {
				// the failure body is not JSON of the expected type
			}
		}
		onFailure(statusCode, headers, throwable, responseString, parsed);
	}

	/**
	 * Called with the raw body and the value {@link #parseResponse(String, boolean)} made of it.
	 */
	public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, JSON_TYPE response) {
	}

	/**
	 * Called when the request failed (statusCode 0 when there was no answer) or the body could not be
	 * parsed.
	 */
	public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData,
			JSON_TYPE errorResponse) {
	}

	/**
	 * Turns the body into JSON_TYPE; the base handler keeps no parsed value.
	 */
	protected JSON_TYPE parseResponse(String rawJsonData, boolean isFailure) throws Throwable {
		return null;
	}
}
