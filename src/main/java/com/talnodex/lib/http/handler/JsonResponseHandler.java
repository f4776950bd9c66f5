package com.talnodex.lib.http.handler;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Handler of an answer in the server's envelope. The body is read into an {@link HttpResponse}
 * whose data has the handler's type argument (the inner X when the argument is HttpResponse&lt;X&gt;,
 * a JsonElement for a raw handler) and handed to {@link #onSuccess(Object, String)}, which by
 * default passes it on to {@link #handleResponse(HttpResponse, String)}. A failed request or an
 * unreadable body goes to {@link #onFailure(int, boolean, String)}.
 */
public abstract class JsonResponseHandler<T> extends TextHttpResponseHandler {

	private static final Gson GSON = new Gson();

	@Override
	public void onSuccess(int statusCode, Header[] headers, String responseString) {
		HttpResponse<Object> response;
		try {
			response = parse(responseString);
		} catch (RuntimeException e) {
			onFailure(statusCode, false, responseString);
			return;
		}
		onSuccess((T) response, responseString);
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
		// statusCode 0: no answer came (network error)
		onFailure(statusCode, statusCode == 0, responseString);
	}

	/**
	 * Receives the envelope read from the body.
	 */
	protected void onSuccess(T response, String rawJson) {
		handleResponse((HttpResponse<T>) response, rawJson);
	}

	/**
	 * Receives the envelope with its data read as T.
	 */
	protected void handleResponse(HttpResponse<T> response, String rawJson) {
	}

	/**
	 * The request failed: statusCode is the HTTP status (0 when no answer came, then isNetworkError
	 * is true), or the body could not be read.
	 */
	protected void onFailure(int statusCode, boolean isNetworkError, String response) {
	}

	private HttpResponse<Object> parse(String body) {
		JsonObject json = new JsonParser().parse(body).getAsJsonObject();
		HttpResponse<Object> response = new HttpResponse<>();
		response.setResultCode(json.has("result") && !json.get("result").isJsonNull() ? json.get("result").getAsString() : null);
		response.setMessage(json.has("desc") && !json.get("desc").isJsonNull() ? json.get("desc").getAsString() : null);
		JsonElement data = json.get("data");
		if (data != null && !data.isJsonNull()) {
			Type dataType = dataType();
			response.setData(dataType == null ? data : GSON.fromJson(data, dataType));
		}
		return response;
	}

	/**
	 * The type data is read as, or null for a raw handler.
	 */
	private Type dataType() {
		Type superclass = getClass().getGenericSuperclass();
		if (!(superclass instanceof ParameterizedType)) {
			return null;
		}
		Type argument = ((ParameterizedType) superclass).getActualTypeArguments()[0];
		if (argument instanceof ParameterizedType
				&& ((ParameterizedType) argument).getRawType() == HttpResponse.class) {
			return ((ParameterizedType) argument).getActualTypeArguments()[0];
		}
		return argument;
	}
}
