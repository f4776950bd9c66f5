package com.talnodex.net;

import android.content.Context;

import com.talnodex.config.RequestHeaders;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.ResponseHandlerInterface;

import org.apache.http.HttpEntity;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.HttpContext;

/**
 * The app's asynchronous HTTP client (loopj). Every request carries the app's common headers
 * ({@link RequestHeaders#addCommonHeaders}); the parameters travel as form fields, usually one field
 * {@code userStr} holding a JSON object, and uploads as multipart. The many method names callers use
 * (send, request, sendRequest, execute, postRequest, postAsync) all post the form.
 */
public class HttpClient2 extends AsyncHttpClient {

	@Override
	protected RequestHandle sendRequest(DefaultHttpClient client, HttpContext httpContext,
			HttpUriRequest uriRequest, String contentType, ResponseHandlerInterface responseHandler,
			Context context) {
		RequestHeaders.addCommonHeaders(uriRequest);
		return new RequestTask(super.sendRequest(client, httpContext, uriRequest, contentType,
				responseHandler, context));
	}

	@Override
	public RequestTask post(Context context, String url, com.loopj.android.http.RequestParams params,
			ResponseHandlerInterface responseHandler) {
		return (RequestTask) super.post(context, url, params, responseHandler);
	}

	@Override
	public RequestTask post(Context context, String url, HttpEntity entity, String contentType,
			ResponseHandlerInterface responseHandler) {
		return (RequestTask) super.post(context, url, entity, contentType, responseHandler);
	}

	@Override
	public RequestTask post(String url, com.loopj.android.http.RequestParams params,
			ResponseHandlerInterface responseHandler) {
		return (RequestTask) super.post(url, params, responseHandler);
	}

	@Override
	public RequestTask get(Context context, String url, com.loopj.android.http.RequestParams params,
			ResponseHandlerInterface responseHandler) {
		return (RequestTask) super.get(context, url, params, responseHandler);
	}

	/**
	 * Posts the form to the url.
	 */
	public RequestTask send(Context context, String url, com.loopj.android.http.RequestParams params,
			ResponseHandlerInterface responseHandler) {
		return post(context, url, params, responseHandler);
	}

	/**
	 * Posts the form to the url.
	 */
	public RequestTask request(Context context, String url, com.loopj.android.http.RequestParams params,
			ResponseHandlerInterface responseHandler) {
		return post(context, url, params, responseHandler);
	}

	/**
	 * Posts to the url without parameters.
	 */
	public RequestTask request(String url, ResponseHandlerInterface responseHandler) {
		return post(null, url, new RequestParams(), responseHandler);
	}

	/**
	 * Posts the form to the url.
	 */
	public RequestTask sendRequest(Context context, String url, com.loopj.android.http.RequestParams params,
			ResponseHandlerInterface responseHandler) {
		return post(context, url, params, responseHandler);
	}

	/**
	 * Posts the form to the url.
	 */
	public RequestTask execute(Context context, String url, com.loopj.android.http.RequestParams params,
			ResponseHandlerInterface responseHandler) {
		return post(context, url, params, responseHandler);
	}

	/**
	 * Posts the form to the url.
	 */
	public RequestTask postRequest(Context context, String url, com.loopj.android.http.RequestParams params,
			ResponseHandlerInterface responseHandler) {
		return post(context, url, params, responseHandler);
	}

	/**
	 * Posts the form to the url.
	 */
	public RequestTask postAsync(Context context, String url, com.loopj.android.http.RequestParams params,
			ResponseHandlerInterface responseHandler) {
		return post(context, url, params, responseHandler);
	}

	/**
	 * Posts the form to the url, with no Context to cancel by.
	 */
	public RequestTask requestAsync(String url, com.loopj.android.http.RequestParams params,
			ResponseHandlerInterface responseHandler) {
		return post(url, params, responseHandler);
	}

	/**
	 * Fetches the file at the url with GET; the handler receives its bytes.
	 */
	public RequestTask download(Context context, String url, ResponseHandlerInterface responseHandler) {
		return get(context, url, null, responseHandler);
	}

	/**
	 * Sets how often a failed request is retried and the pause between tries (ms).
	 */
	public void setRetryPolicy(int retries, int timeout) {
		setMaxRetriesAndTimeout(retries, timeout);
	}

	/**
	 * Builds the GET url: the url followed by the parameters as a query string (url-encoded when
	 * encode is true), e.g. {@code .../downlink.do?userStr=%7B...%7D}. Used with NetManager's
	 * synchronous calls.
	 */
	public static String request(boolean encode, String url, com.loopj.android.http.RequestParams params) {
		return getUrlWithQueryString(encode, url, params);
	}

	/**
	 * Same as {@link #request(boolean, String, com.loopj.android.http.RequestParams)}.
	 */
	public static String buildRequest(boolean encode, String url, com.loopj.android.http.RequestParams params) {
		return getUrlWithQueryString(encode, url, params);
	}

	/**
	 * Same as {@link #request(boolean, String, com.loopj.android.http.RequestParams)}.
	 */
	public static String buildUrl(boolean encode, String url, com.loopj.android.http.RequestParams params) {
		return getUrlWithQueryString(encode, url, params);
	}

	/**
	 * Same as {@link #request(boolean, String, com.loopj.android.http.RequestParams)}.
	 */
	public static String createRequest(boolean encode, String url, com.loopj.android.http.RequestParams params) {
		return getUrlWithQueryString(encode, url, params);
	}
}
