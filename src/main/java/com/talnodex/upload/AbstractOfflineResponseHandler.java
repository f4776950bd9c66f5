/*
 * Base response handler for persisted upload requests: it holds one request record and a
 * DefaultRequestDao built for the context, and turns each HTTP outcome into a store update. On
 * failure, or when handleSuccess rejects a reply, a request not yet flagged offline is marked
 * offline; when handleSuccess accepts the reply the stored record is deleted. Subclasses decide
 * what counts as success and how to react to failures.
 */
package com.talnodex.upload;

import android.content.Context;

import com.talnodex.net.JsonResponseHandler;
import com.talnodex.entity.RequestInfo;
import com.talnodex.log.Logger;
import com.talnodex.upload.dao.DefaultRequestDao;
import com.talnodex.upload.dao.RequestDao;

import org.apache.http.Header;

public abstract class AbstractOfflineResponseHandler extends JsonResponseHandler {
	protected Context context;
	protected RequestInfo request;
	protected RequestDao requestDao;

	public AbstractOfflineResponseHandler(Context context, RequestInfo request) {
		this.context = context;
		this.request = request;
		this.requestDao = new DefaultRequestDao(this.context);
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, String content,
                          Throwable error) {
		// Records already flagged offline are left as they are, so repeated failures cause no
		// further writes.
		if (request.getOffline() == 0) {
			// mark request to offline
			requestDao.markOffline(request);
		}
		// handleFailure runs after the offline mark, whether or not marking happened.
		this.handleFailure(statusCode, headers, content, request, error);
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String content) {

		boolean isSuccess = this.handleSuccess(statusCode, headers, content,
				request);
		if (isSuccess) {
			Logger.debug("AbstractOfflineResponseHandler", "request: " + request);
			Logger.debug("AbstractOfflineResponseHandler", "response: " + content);
			// delete request info
			requestDao.delete(request);
		} else if (request.getOffline() == 0) {
			// mark request to offline
			requestDao.markOffline(request);
		}
	}

	public abstract void handleFailure(int statusCode, Header[] headers,
                                       String content, RequestInfo request, Throwable t);

	public abstract boolean handleSuccess(int statusCode, Header[] headers,
                                          String content, RequestInfo request);
}
