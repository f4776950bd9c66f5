/*
 * Lets AsyncUploader choose the offline response handler for each request from the context and
 * request.
 */
package com.talnodex.upload;

import android.content.Context;

import com.talnodex.entity.RequestInfo;

public interface ResponseHandlerFactory {
	public AbstractOfflineResponseHandler create(Context context,
                                                 RequestInfo info);
}
