/*
 * Default factory that gives every request a NormalResponseHandler; AsyncUploader uses it when
 * built with only a context.
 */
package com.talnodex.upload;

import android.content.Context;

import com.talnodex.entity.RequestInfo;
import com.talnodex.upload.response.NormalResponseHandler;

public class NormalResponseHandlerFactory implements ResponseHandlerFactory {
	@Override
	public AbstractOfflineResponseHandler create(Context context,
                                                 RequestInfo info) {
		return new NormalResponseHandler(context, info);
	}

}
