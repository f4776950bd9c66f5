package com.talnodex.lib.http.client;

import android.content.Context;

import com.talnodex.config.RequestHeaders;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.ResponseHandlerInterface;

import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.HttpContext;

/**
 * The library's asynchronous client (loopj): like the app's {@link com.talnodex.net.AppHttpClient} it
 * adds the common headers to every request.
 */
public class TalnodexAsyncHttpClient extends AsyncHttpClient {

	@Override
	protected RequestHandle sendRequest(DefaultHttpClient client, HttpContext httpContext,
			HttpUriRequest uriRequest, String contentType, ResponseHandlerInterface responseHandler,
			Context context) {
		RequestHeaders.addCommonHeaders(uriRequest);
		return super.sendRequest(client, httpContext, uriRequest, contentType, responseHandler, context);
	}
}
