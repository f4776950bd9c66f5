package com.talnodex.net;

import com.loopj.android.http.TextHttpResponseHandler;

/**
 * Handler that receives the response body as text (UTF-8).
 */
public abstract class TextResponseHandler extends TextHttpResponseHandler {

	public TextResponseHandler() {
		super();
	}

	public TextResponseHandler(String charset) {
		super(charset);
	}
}
