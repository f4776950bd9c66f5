package com.talnodex.lib.http.result;

import com.talnodex.lib.http.handler.HttpResponse;

/**
 * Outcome of a blocking request: the HTTP status code and, when the request went through, the
 * answer's envelope.
 */
public class HttpResult<T> {

	/**
	 * HTTP status code, 0 when no answer came.
	 */
	public int code;

	/**
	 * The answer's envelope; null when the request failed.
	 */
	public HttpResponse<T> response;

	/**
	 * Whether the server answered with HTTP 200 and a readable envelope.
	 */
	public boolean isRequestSuccess() {
		return code == 200 && response != null;
	}
}
