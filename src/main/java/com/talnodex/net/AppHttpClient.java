package com.talnodex.net;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.talnodex.base.http.HttpResponse2;
import com.talnodex.base.http.callback.ResponseResult;
import com.talnodex.config.RequestHeaders;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpRequest;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.ResponseHandlerInterface;
import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;

import java.lang.reflect.Type;

/**
 * The app's asynchronous HTTP client (loopj). Every request carries the app's common headers
 * ({@link RequestHeaders#addCommonHeaders}); the parameters travel as form fields, usually one field
 * {@code userStr} holding a JSON object, and uploads as multipart. The many method names callers use
 * (send, request, sendRequest, execute, postRequest, postAsync) all post the form.
 */
public class AppHttpClient extends AsyncHttpClient {

	@Override
	protected RequestHandle sendRequest(DefaultHttpClient client, HttpContext httpContext,
			HttpUriRequest uriRequest, String contentType, ResponseHandlerInterface responseHandler,
			Context context) {
		RequestHeaders.addCommonHeaders(uriRequest);
		// Each request keeps its connection in a context of its own (reading the shared one's cookies):
		// requests running at once on the shared context read each other's released connection
		// ("Adapter is detached"), which failed a sign-in's sync now and then.
		HttpContext requestContext = new BasicHttpContext(httpContext);
		if (responseHandler instanceof BlockingHandler || responseHandler.getUseSynchronousMode()) {
			// The blocking form, and a handler made on a thread without a looper (background sync
			// work), run the request on the calling thread; the handler has the answer when this
			// returns.
			responseHandler.setUseSynchronousMode(true);
			AsyncHttpRequest request = newAsyncHttpRequest(client, requestContext, uriRequest, contentType,
					responseHandler, context);
			request.run();
			return new RequestTask(new RequestHandle(request));
		}
		return new RequestTask(super.sendRequest(client, requestContext, uriRequest, contentType,
				responseHandler, context));
	}

	/**
	 * Blocking form: posts the form on the calling thread (never the main thread) and returns the
	 * HTTP status with the answer's envelope, its data read as the given class.
	 */
	public <T> HttpResponse2<T> request(String url, com.loopj.android.http.RequestParams params, Class<T> dataClass) {
		return requestBlocking(url, params, dataClass);
	}

	/**
	 * Blocking form with data of the token's (generic) type, e.g. a list of entities.
	 */
	public <T> HttpResponse2<T> request(String url, com.loopj.android.http.RequestParams params, TypeToken<T> dataType) {
		return requestBlocking(url, params, dataType.getType());
	}

	/**
	 * Same as {@link #request(String, com.loopj.android.http.RequestParams, TypeToken)}.
	 */
	public <T> HttpResponse2<T> post(String url, com.loopj.android.http.RequestParams params, TypeToken<T> dataType) {
		return requestBlocking(url, params, dataType.getType());
	}

	private <T> HttpResponse2<T> requestBlocking(String url, com.loopj.android.http.RequestParams params, Type dataType) {
		BlockingHandler<T> handler = new BlockingHandler<T>(dataType);
		post(url, params, handler);
		return handler.response;
	}

	/**
	 * Collects the answer of a blocking request: the status code and the envelope
	 * ({@code result, desc, data, ...}) with data converted to the wanted type.
	 */
	private static class BlockingHandler<T> extends TextHttpResponseHandler {
		final HttpResponse2<T> response = new HttpResponse2<T>();
		private final Type dataType;

		BlockingHandler(Type dataType) {
			this.dataType = dataType;
		}

		@Override
		public void onSuccess(int statusCode, Header[] headers, String responseString) {
			response.code = statusCode;
			try {
				Gson gson = new Gson();
				ResponseResult<T> result = gson.fromJson(responseString, ResponseResult.class);
				if (result != null && result.getData() != null && !result.getData().isJsonNull()) {
					result.setConvertedData(gson.<T>fromJson(result.getData(), dataType));
				}
				response.callback = result;
			} catch (RuntimeException e) {
				response.callback = null;
			}
		}

		@Override
		public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
			response.code = statusCode;
		}

		@Override
		public void onCancel() {
			response.cancelled = true;
		}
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
