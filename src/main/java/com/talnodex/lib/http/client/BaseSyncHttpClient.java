package com.talnodex.lib.http.client;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.talnodex.config.RequestHeaders;
import com.talnodex.lib.http.handler.HttpResponse;
import com.talnodex.lib.http.result.HttpResult;
import com.talnodex.net.RequestTask;
import com.loopj.android.http.AsyncHttpRequest;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;
import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.HttpContext;

import java.lang.reflect.Type;

/**
 * Blocking client: each request runs on the calling thread and its handler is called before the
 * call returns (so it must not be used on the main thread).
 */
public class BaseSyncHttpClient extends TalnodexAsyncHttpClient {

	@Override
	protected RequestHandle sendRequest(DefaultHttpClient client, HttpContext httpContext,
			HttpUriRequest uriRequest, String contentType, ResponseHandlerInterface responseHandler,
			Context context) {
		if (contentType != null) {
			uriRequest.addHeader("Content-Type", contentType);
		}
		RequestHeaders.addCommonHeaders(uriRequest);
		responseHandler.setUseSynchronousMode(true);
		AsyncHttpRequest request = newAsyncHttpRequest(client, httpContext, uriRequest, contentType,
				responseHandler, context);
		request.run();
		return new RequestTask(new RequestHandle(request));
	}

	/**
	 * Posts the form and reads the answer's envelope with data of the given class.
	 */
	public <T> HttpResult<T> request(String url, RequestParams params, Class<T> dataClass) {
		return execute(url, params, dataClass);
	}

	/**
	 * Posts the form and reads the answer's envelope with data of the token's (generic) type.
	 */
	public <T> HttpResult<T> requestWithToken(String url, RequestParams params, TypeToken<T> dataType) {
		return execute(url, params, dataType.getType());
	}

	private <T> HttpResult<T> execute(String url, RequestParams params, final Type dataType) {
		final HttpResult<T> result = new HttpResult<>();
		post(null, url, params, new TextHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, String responseString) {
				result.code = statusCode;
				try {
					result.response = parse(responseString, dataType);
				} catch (RuntimeException e) {
					result.response = null;
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				result.code = statusCode;
			}
		});
		return result;
	}

	private static <T> HttpResponse<T> parse(String body, Type dataType) {
		JsonObject json = new JsonParser().parse(body).getAsJsonObject();
		HttpResponse<T> response = new HttpResponse<>();
		response.setResultCode(json.has("result") && !json.get("result").isJsonNull() ? json.get("result").getAsString() : null);
		response.setMessage(json.has("desc") && !json.get("desc").isJsonNull() ? json.get("desc").getAsString() : null);
		JsonElement data = json.get("data");
		if (data != null && !data.isJsonNull()) {
			response.setData(new Gson().<T>fromJson(data, dataType));
		}
		return response;
	}
}
