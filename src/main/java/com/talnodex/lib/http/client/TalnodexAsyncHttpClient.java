package com.talnodex.lib.http.client;

import com.talnodex.net.HttpClient2;

/**
 * The library's asynchronous client: the app's {@link HttpClient2}, which adds the common headers
 * to every request.
 */
public class TalnodexAsyncHttpClient extends HttpClient2 {
}
