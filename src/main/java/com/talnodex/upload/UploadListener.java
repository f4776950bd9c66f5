package com.talnodex.upload;

/**
 * Lets callers see each request id as soon as the request is stored.
 */
public interface UploadListener {
	/**
	 * Called after a request has been saved and before it is sent.
	 */
	void onResult(int id, String function, String params);
}
